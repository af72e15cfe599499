/*
 * Hosts three coupon pages in a ViewPager linked to a TabLayout, the pages being
 * MyCouponListChildFragment instances for states 1, 2 and 3. The back button pops this fragment
 * and also finishes the host activity when its simple class name is MyCouponListActivity.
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

public class MyCouponListFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static MyCouponListFragment newInstance() {
        MyCouponListFragment fragment = new MyCouponListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView toolbarTitleTextView = (TextView) view.findViewById(R.id.toolbar_title);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished as well only when it is MyCouponListActivity; in other
                // hosts just this fragment is popped.
                pop();
                if(getActivity().getClass().getSimpleName().equals("MyCouponListActivity")){
                    getActivity().finish();
                }
            }
        });
        toolbarTitleTextView.setText("优惠券");

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the labels
        // that end up shown come from mTitles.
        mTabLayout.addTab(mTabLayout.newTab().setText("未使用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已使用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已失效"));

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        MyCouponListFragmentAdapter myCouponListFragmentAdapter = new MyCouponListFragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myCouponListFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    public class MyCouponListFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, and each index is both a tab title and a page position.
         */
        String[] mTitles = new String[]{"未使用", "已使用", "已失效"};

        public MyCouponListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to state 1, 1 to state 2 and 2 to state 3; any other position falls
            // back to state 1. FragmentPagerAdapter calls this only when it holds no fragment for
            // that position yet.
            return (position == 0 ? MyCouponListChildFragment.newInstance(1) : (position == 1 ? MyCouponListChildFragment.newInstance(2) : (position == 2 ? MyCouponListChildFragment.newInstance(3) : MyCouponListChildFragment.newInstance(1))));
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
