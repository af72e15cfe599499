/*
 * Shows a toolbar with a back button above a five-page tab pager of order lists, opening on a tab
 * chosen by the caller. newInstance stores the starting tab index in the fragment arguments, and
 * onCreateView reads it before inflating. initView then builds the tabs, attaches the pager
 * adapter and selects the stored tab, in that order. The inner adapter creates one child list
 * fragment per page from a style code and supplies the page titles.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadevo.Base.BaseFragment;
import com.quadevo.R;

public class OrderListFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private static final String ARG_SELECTED_TAB_INDEX = "ARG_SELECTED_TAB_INDEX";

    /**
     * Index of the tab selected on open; stays 0, the first tab, when the fragment was created
     * without arguments.
     */
    private int mSelectedTabIndex = 0;

    public static OrderListFragment newInstance(int selectedTabIndex) {
        Bundle args = new Bundle();
        args.putInt(ARG_SELECTED_TAB_INDEX, selectedTabIndex);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the index also
            // opens the first tab.
            mSelectedTabIndex = args.getInt(ARG_SELECTED_TAB_INDEX);
        }

        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        TextView toolbarTitleTextView = (TextView) view.findViewById(R.id.toolbar_title);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        toolbarTitleTextView.setText("我的订单");

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待支付"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待发货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待评价"));

        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than hosted by the activity.
        mViewPager.setAdapter(new OrderListFragmentAdapter(getChildFragmentManager()));
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, so the tabs
        // shown afterwards come from mTitles.
        mTabLayout.setupWithViewPager(mViewPager);

        // Selection has to come after setupWithViewPager, because that call replaces the tabs and
        // would drop an earlier selection.
        mTabLayout.getTabAt(mSelectedTabIndex).select();
    }

    public class OrderListFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets the page count, so adding a page means adding a title here
         * and a case in getItem.
         */
        String[] mTitles = {
                "全部",
                "待支付",
                "待发货",
                "待收货",
                "待评价",
        };

        public OrderListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 2 pass their own number as the style, position 3 passes 6 and position 4
         * passes 7; any other position falls back to style 0.
         */
        @Override
        public Fragment getItem(int position) {
            // Maps tab positions to the child fragment's order styles
            return position == 0 ? OrderListChildFragment.newInstance(0) :
                    position == 1 ? OrderListChildFragment.newInstance(1) :
                    position == 2 ? OrderListChildFragment.newInstance(2) :
                    position == 3 ? OrderListChildFragment.newInstance(6) :
                    position == 4 ? OrderListChildFragment.newInstance(7) :
                            OrderListChildFragment.newInstance(0);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
