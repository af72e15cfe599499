/*
 * Hosts a toolbar and three tabs whose pages are WYOrderListChildFragment instances for different
 * state codes. The car license is read from the host WYOrderListActivity, so this code requires
 * that activity. The toolbar title shows the license when there is one and otherwise the
 * all-vehicles text. The right toolbar button requests payback info, scoped to that license or to
 * all vehicles, and opens the order detail screen only if the request succeeds.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.WYPay.GetWYOrderPaybackInfoApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

/**
 * 卡星无忧订单列表
 */
public class WYOrderListFragment extends BaseFragment {

    private static final String ARG_SELECTED_TAB_INDEX = "ARG_SELECTED_TAB_INDEX";
    private static final String ARG_CARLICENSE = "ARG_CARLICENSE";

    // 选中tab index
    private int mSelectedTabIndex = 0;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public WYOrderListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WYOrderListFragment.
     */
    public static WYOrderListFragment newInstance(int selectedTabIndex) {
        Bundle args = new Bundle();
        // The tab index travels in the arguments Bundle and is read back in onCreateView.
        args.putInt(ARG_SELECTED_TAB_INDEX, selectedTabIndex);
        WYOrderListFragment fragment = new WYOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mSelectedTabIndex = args.getInt(ARG_SELECTED_TAB_INDEX);
        }
        View view = inflater.inflate(R.layout.fragment_wyorder_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Captured once as final so the click listener below can read the current car license each
        // time it runs.
        final WYOrderListActivity wyOrderListActivity = (WYOrderListActivity) getActivity();

        TextView rightButton = (TextView)view.findViewById(R.id.toolbar_right_text);
        rightButton.setText("本车还款");
        rightButton.setVisibility(View.VISIBLE);
        RelativeLayout rightRelativeLayout = (RelativeLayout)view.findViewById(R.id.toolbar_right_area);
        rightRelativeLayout.setVisibility(View.VISIBLE);
        rightRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a license, both the request and the detail screen use query type 2 and the
                // trimmed license. Without one, both use type 0 and an empty id.
                if (wyOrderListActivity.getCarLicense() != null && !wyOrderListActivity.getCarLicense().isEmpty()) {
                    final GetWYOrderPaybackInfoApi api = new GetWYOrderPaybackInfoApi(App.getDefaultUser().getToken(), 2, wyOrderListActivity.getCarLicense().trim());
                    api.excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure a generic tip is shown and no screen is opened.
                            showTip("获取信息失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (isSuccessful()) {
                                // 跳转到订单详情页
                                Bundle bundle = new Bundle();
                                bundle.putInt("ARG_WYORDER_QUERY_TYPE", 2);
                                bundle.putString("ARG_WYORDER_QUERY_ID", wyOrderListActivity.getCarLicense().trim());
                                bundle.putInt("ARG_STYLE", 0);
                                getBaseActivity().openActivity("wyorder/detail", bundle);
                            } else {
                                // When the server rejects the request, its response code and
                                // message are shown instead of opening the detail screen.
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                } else {
                    final GetWYOrderPaybackInfoApi api = new GetWYOrderPaybackInfoApi(App.getDefaultUser().getToken(), 0, "");
                    api.excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showTip("获取信息失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (isSuccessful()) {
                                // 跳转到订单详情页
                                Bundle bundle = new Bundle();
                                bundle.putInt("ARG_WYORDER_QUERY_TYPE", 0);
                                bundle.putString("ARG_WYORDER_QUERY_ID", "");
                                bundle.putInt("ARG_STYLE", 0);
                                getBaseActivity().openActivity("wyorder/detail", bundle);
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }
            }
        });

        // 返回
        ImageButton backButton = (ImageButton)view.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is popped first, and then the host activity is finished.
                pop();
                getActivity().finish();
            }
        });
        TextView toolbarTitleTextView = (TextView)view.findViewById(R.id.toolbar_title);
        if (wyOrderListActivity.getCarLicense() != null && !wyOrderListActivity.getCarLicense().isEmpty()) {
            toolbarTitleTextView.setText(wyOrderListActivity.getCarLicense());
        } else {
            toolbarTitleTextView.setText("所有车辆");
        }

        mTabLayout = (TabLayout)view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager)view.findViewById(R.id.viewPager);

        // After setupWithViewPager, the tabs show the titles returned by the adapter's
        // getPageTitle.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待还款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已还款"));

        mViewPager.setAdapter(new WYOrderListFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        // Selecting the tab also moves the ViewPager to that page. The index comes from the
        // arguments and defaults to 0.
        mTabLayout.getTabAt(mSelectedTabIndex).select();
    }

    public class WYOrderListFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets the page count, and its entries are the tab titles.
         */
        String[] mTitles = new String[]{"全部", "待还款", "已还款"};

        public WYOrderListFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps each page to a state code: page 0 gets 0, page 1 gets 2, page 2 gets 3, and any
            // other position falls back to 0.
            return position == 0 ?
                    WYOrderListChildFragment.newInstance(0) :
                    position == 1 ?
                            WYOrderListChildFragment.newInstance(2) :
                            position == 2 ?
                                    WYOrderListChildFragment.newInstance(3) :
                                    WYOrderListChildFragment.newInstance(0);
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
