/*
 * Hosts the store order screen: a toolbar with a back button and a TabLayout bound to a ViewPager.
 * The ViewPager's three pages are StoreOrderListChildFragment instances, each filtered by a
 * different state code. The pager adapter supplies the pages and their titles, and
 * setupWithViewPager builds the tabs from those titles.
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

public class StoreOrderListFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static StoreOrderListFragment newInstance() {
        StoreOrderListFragment fragment = new StoreOrderListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_order_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView toolbarTitleTextView = (TextView)view.findViewById(R.id.toolbar_title);
        ImageButton backButton = (ImageButton)view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops this fragment and then finishes the host activity.
                pop();
                getActivity().finish();
            }
        });
        toolbarTitleTextView.setText("门店订单");

        mTabLayout = (TabLayout)view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager)view.findViewById(R.id.viewPager);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so these three tabs
        // are replaced.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待处理"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));
        // The child fragment manager is used so that the pages belong to this fragment.
        mViewPager.setAdapter(new MyStoreOrderListFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public class MyStoreOrderListFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The titles line up with the getItem positions, and the array length sets the page count.
         */
        String[] mTitles = new String[]{"全部", "待处理", "已完成"};

        public MyStoreOrderListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to state 0, position 1 to 101 and position 2 to 9. Any other
            // position falls back to 0, though getCount keeps positions within 0 to 2.
            return position==0?
                    StoreOrderListChildFragment.newInstance(0):
                    (position==1?
                            StoreOrderListChildFragment.newInstance(101):
                            (position==2?
                                    StoreOrderListChildFragment.newInstance(9):
                                    StoreOrderListChildFragment.newInstance(0)));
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
