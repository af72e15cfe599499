/*
 * Shows the user's coupons for one state number, fetched from the server in pages of 20.
 * newInstance stores the state in the arguments, onCreate reads it back, and it is then sent with
 * each request and read by the adapter to pick each card's background. onCreateView binds the
 * views, wires pull-to-refresh and load-more, and requests the first page. A refresh asks from
 * offset 0 and replaces the list on success, while load-more asks from the current list size and
 * appends. The fragment is registered with EventBus while its view exists and unregistered in
 * onDestroyView.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Api.Coupon.GetMyCouponListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Models.Coupon;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyCouponListChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the coupon state and onCreate reads it back.
     */
    private static final String ARG_COUPON_STATE = "ARG_COUPON_STATE";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.couponListRecyclerView)
    RecyclerView mCouponListRecyclerView;

    /**
     * Page size sent with every request; a reply shorter than this switches load-more off.
     */
    private static final int PER_QUERY_COUNT = 20;
    /**
     * Shared with the adapter, which is built on this same list: loadData changes it in place and
     * then notifies the adapter, so it must be mutated rather than reassigned.
     */
    private List<Coupon> mCoupons = new ArrayList<>();
    private MyCouponListAdapter mCouponListAdapter;

    Unbinder unbinder;
    //优惠券状态 1、未使用  2、已使用 3、已失效
    private int mCouponState;

    /**
     * Keeping the state in the arguments lets the system recreate the fragment with the same
     * state; for example, newInstance(2) gives a page whose requests and cards both use state 2.
     */
    public static MyCouponListChildFragment newInstance(int couponState) {
        Bundle args = new Bundle();
        args.putInt(ARG_COUPON_STATE, couponState);
        MyCouponListChildFragment fragment = new MyCouponListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mCouponState stays at its default 0, and that value is what gets
            // sent to the server.
            mCouponState = args.getInt(ARG_COUPON_STATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon_list_child, container, false);
        // The unbinder is kept so onDestroyView can release these view bindings.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // Runs each time the view is created, and as a non-load-more request it replaces whatever
        // mCoupons held once the reply succeeds.
        loadData(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Balances the register call in initView, so a later onCreateView can register this
        // fragment again.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCouponListRecyclerView.setLayoutManager(linearLayoutManager);
        mCouponListAdapter = new MyCouponListAdapter(mCoupons);
        mCouponListRecyclerView.setAdapter(mCouponListAdapter);
        mCouponListAdapter.setOnLoadMoreListener(this);
    }

    private void loadData(boolean isLoadMore) {
        // The offset is the number of coupons already held: after two full pages mCoupons has 40
        // items, so load-more asks from 40, while a refresh always asks from 0.
        int offset = isLoadMore ? mCoupons.size() : 0;
        new GetMyCouponListApi(App.getDefaultUser().getToken(), mCouponState, offset, PER_QUERY_COUNT).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The page may have been closed (its views unbound) while the request was on its way.
                if (getView() == null) {
                    return;
                }
                // Both the refresh spinner and the load-more footer are stopped, since either kind
                // of request may be the one that failed.
                mSwipeRefreshLayout.setRefreshing(false);
                mCouponListAdapter.loadMoreComplete();
                showErrorView(new BaseActivity.OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        // Retrying always starts again from the first page.
                        loadData(false);
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // The page may have been closed (its views unbound) while the request was on its way.
                if (getView() == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mCouponListAdapter.loadMoreComplete();
                // If the reply is not successful the current list stays as it is and nothing else
                // is shown.
                if (isSuccessful()) {
                    if (isLoadMore == false) {
                        // Clearing only after a successful reply keeps the old items visible while
                        // a refresh is in flight.
                        mCoupons.clear();
                    }
                    JSONArray couponJSONArray = getResponseData().getJSONArray("coupons");
                    for (int i = 0; i < couponJSONArray.size(); i++) {
                        JSONObject couponJSONObject = couponJSONArray.getJSONObject(i);
                        // Each element is serialised back to text and parsed into a Coupon, then
                        // appended in server order.
                        Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);
                        mCoupons.add(coupon);
                    }
                    mCouponListAdapter.notifyDataSetChanged();
                    // 本页返回不足一页时说明已无更多数据
                    if (couponJSONArray.size() < PER_QUERY_COUNT) {
                        mCouponListAdapter.setEnableLoadMore(false);
                    } else {
                        mCouponListAdapter.setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    /**
     * An inner, non-static class, so convert can read the fragment's mCouponState.
     */
    public class MyCouponListAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        public MyCouponListAdapter(List<Coupon> data) {
            super(R.layout.item_my_coupon_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Coupon item) {
            String bgURI = null;
            // State 3 always uses the watermark background whatever the coupon type; otherwise
            // types 1 to 3 each get their own background, and any other type leaves bgURI null.
            if(mCouponState == 3){
                bgURI = "res://com.quadevo/" + R.drawable.bg_watermark_used_coupon;
            }else {
                switch (item.getType()) {
                    case 1:
                        bgURI = "res://com.quadevo/" + R.drawable.bg_coupon_type1;
                        break;
                    case 2:
                        bgURI = "res://com.quadevo/" + R.drawable.bg_coupon_type2;
                        break;
                    case 3:
                        bgURI = "res://com.quadevo/" + R.drawable.bg_coupon_type3;
                        break;
                }
            }
            SimpleDraweeView couponImageView = viewHolder.getView(R.id.couponImageView);
            couponImageView.setImageURI(bgURI);
            viewHolder
                    .setText(R.id.titleTextView, item.getDesc())
                    .setText(R.id.subTitleTextView, item.getName())
                    .setText(R.id.validDateTextView, "有效期: " + DateTimeUtil.dateToStringByFormat(item.getStartTime(), "yyyy.MM.dd") + "-" + DateTimeUtil.dateToStringByFormat(item.getEndTime(), "yyyy.MM.dd"));

        }
    }
}
