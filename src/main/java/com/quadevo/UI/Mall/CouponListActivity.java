/*
 * Lists coupons the user can receive, reached through the "coupon/list" route. Each onResume
 * reloads from the router bundle. A non-empty PARAM_FILTER list fetches those coupons in one
 * request with paging turned off. Otherwise GetCouponListApi pages PER_QUERY_COUNT items at a
 * time, scoped to a product when PARAM_PRODUCT is given. mCoupons is the adapter's own backing
 * list, so every response changes it in place and then notifies the adapter. The row button either
 * receives a coupon or, once it is received, moves on to products where it applies.
 */
package com.quadevo.UI.Mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Coupon.GetCouponListApi;
import com.quadevo.Api.Coupon.GetCouponListByIds;
import com.quadevo.Api.Coupon.ReceiveCouponApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Coupon;
import com.quadevo.Models.Product;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.DateTimeUtil;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Router(value = {"coupon/list"})
public class CouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
    public static final String PARAM_FILTER = "PARAM_FILTER";
    // Page size sent with each request, and the threshold for deciding that no more pages exist.
    private static final int PER_QUERY_COUNT = 20;

    @BindView(R.id.couponListRecyclerView)
    RecyclerView mCouponListRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // Read from the router bundle in loadData; it selects the product-scoped query and makes a
    // received coupon's button close this screen.
    private Product mProduct;
    // Stays null unless the bundle carries PARAM_FILTER; a null or empty list means normal paged
    // loading.
    private List<String> mFilterList = null;

    private CouponAdapter mCouponAdapter;

    // The same list instance is handed to CouponAdapter, so it must be changed in place and never
    // replaced.
    private ArrayList<Coupon> mCoupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, the first showing included, so received states
        // are refreshed after returning from other screens.
        loadData(false);
    }

    @Override
    protected String toolbarTitle() {
        return "领取优惠券";
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCouponListRecyclerView.setLayoutManager(linearLayoutManager);

        mCouponAdapter = new CouponAdapter(mCoupons);
        mCouponAdapter.setGotButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's Coupon, set on every bind in convert.
                final Coupon coupon = (Coupon) v.getTag();
                Log.d(TAG, coupon.getName());

                // With no product in context, a received coupon opens the product list with
                // query_type 4 and the coupon id as keywords; with a product, finishing returns to
                // the previous screen.
                if (coupon.isGot()) {
                    // 弹出适用商品列表
                    if (mProduct == null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("query_type", 4);
                        bundle.putString("keywords", String.valueOf(coupon.getId()));
                        bundle.putInt("PARAM_SOURCE", 0);
                        openActivity("product/list", bundle);
                    } else {
                        finish();
                    }
                } else {
                    // Only tries to receive while stock remains, e.g. total 100 and got 99; at
                    // 100/100 the tap does nothing, and convert also disables the button in that
                    // case.
                    if (coupon.getTotalCount() > coupon.getGotCount()) {
                        // 领取
                        showLoadingView();

                        // A logged-out user sends an empty token.
                        new ReceiveCouponApi(App.isLogin() ? App.getDefaultUser().getToken() : "", coupon.getId()).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                                showTip("领取优惠券失败");
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                hideLoadingView();

                                if (isSuccessful()) {
                                    showTip("领取优惠券成功");

                                    // The local flag is flipped instead of reloading, and the
                                    // redraw turns the button into its "use" state.
                                    coupon.setGot(true);
                                    mCouponAdapter.notifyDataSetChanged();
                                } else {
                                    showErrorTip(getResponseCode(), getResponseMessage());
                                }
                            }
                        });
                    }
                }
            }
        });
        mCouponListRecyclerView.setAdapter(mCouponAdapter);
        // Registering load more lets the adapter call onLoadMoreRequested when the list end is
        // reached.
        mCouponAdapter.setOnLoadMoreListener(this);
    }

    private void loadData(final boolean isLoadMore) {
        User user = App.getDefaultUser();

        // The bundle is re-read on every load, so mProduct and mFilterList always follow the route
        // arguments.
        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(PARAM_PRODUCT)) {
                mProduct = (Product) getRouterBundle().getSerializable(PARAM_PRODUCT);
            }

            if (getRouterBundle().containsKey(PARAM_FILTER)) {
                mFilterList = getRouterBundle().getStringArrayList(PARAM_FILTER);
            }
        }


        // The filter path ignores isLoadMore and always replaces the whole list.
        if (mFilterList != null && mFilterList.size() > 0) {
            getCouponFilterList();
        } else {
            showLoadingView();
            int startPos = 0;
            // The offset is the number of coupons already held: after two full pages it is 40, and
            // the next request starts there.
            if (isLoadMore) {
                startPos = mCoupons.size();
            }

            // Query type 1 lists coupons in general; type 2 scopes them to mProduct.
            int queryType = 1;
            if (mProduct != null) {
                queryType = 2;
            }

            new GetCouponListApi(queryType, user, mProduct, startPos, PER_QUERY_COUNT, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    // Both the pull-to-refresh spinner and the load-more footer are reset whether
                    // the request fails or succeeds.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mCouponAdapter.loadMoreComplete();

                    showTip("获取优惠券列表失败!");
                    // Retrying from the error view always reloads from the first page.
                    showErrorView(new OnRefreshButtonClickListener() {
                        @Override
                        public void onRefreshButtonClick() {
                            loadData(false);
                        }
                    });
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mCouponAdapter.loadMoreComplete();

                    if (isSuccessful()) {
                        // A refresh replaces the list; load more appends to it.
                        if (!isLoadMore) {
                            mCoupons.clear();
                        }

                        JSONArray couponsJSONArray = getResponseData().getJSONArray("coupons");

                        for (int i = 0; i < couponsJSONArray.size(); i++) {
                            JSONObject couponJSONObject = (JSONObject) couponsJSONArray.get(i);

                            // Each element is turned back into JSON text and then mapped onto the
                            // Coupon model.
                            Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);

                            mCoupons.add(coupon);
                        }

                        mCouponAdapter.notifyDataSetChanged();

                        // A page shorter than a full query means there is nothing more to load
                        if (couponsJSONArray.size() < PER_QUERY_COUNT) {
                            // With exactly 20 items, load more stays on; the next request may
                            // return 0, which is under 20, and turns it off then.
                            mCouponAdapter.setEnableLoadMore(false);
                        } else {
                            mCouponAdapter.setEnableLoadMore(true);
                        }
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();
        }
    }

    private void getCouponFilterList() {
        showLoadingView();

        new GetCouponListByIds(App.isLogin() ? App.getDefaultUser().getToken() : "", mFilterList).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                mCouponAdapter.loadMoreComplete();

                showTip("获取优惠券列表失败!");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                mCouponAdapter.loadMoreComplete();

                if (isSuccessful()) {
                    // The filtered result is one complete set, so it always replaces the current
                    // list.
                    mCoupons.clear();

                    JSONArray couponsJSONArray = getResponseData().getJSONArray("coupons");

                    for (int i = 0; i < couponsJSONArray.size(); i++) {
                        JSONObject couponJSONObject = (JSONObject) couponsJSONArray.get(i);

                        Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);

                        mCoupons.add(coupon);
                    }

                    mCouponAdapter.notifyDataSetChanged();

                    // Paging is off for filtered results because the whole set comes back at once.
                    mCouponAdapter.setEnableLoadMore(false);
                } else {
                    showTip(getResponseMessage());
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

    // Binds each Coupon to a row and sends every row button to one shared click listener set by
    // the activity.
    public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        private View.OnClickListener gotButtonOnClickListener;

        public CouponAdapter(List<Coupon> data) {
            super(R.layout.item_coupon_list, data);
        }

        public void setGotButtonOnClickListener(View.OnClickListener gotButtonOnClickListener) {
            this.gotButtonOnClickListener = gotButtonOnClickListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, Coupon item) {
            // Types other than 1, 2 and 3 leave the URI null.
            String bgURI = null;

            // Background image depends on coupon type and whether it has been received
            switch (item.getType()) {
                case 1:
                    if (item.isGot()) {
                        bgURI = "res://com.quadevo/2130837625";
                    } else {
                        bgURI = "res://com.quadevo/2130837624";
                    }
                    break;
                case 2:
                    if (item.isGot()) {
                        bgURI = "res://com.quadevo/2130837628";
                    } else {
                        bgURI = "res://com.quadevo/2130837627";
                    }
                    break;
                case 3:
                    if (item.isGot()) {
                        bgURI = "res://com.quadevo/2130837631";
                    } else {
                        bgURI = "res://com.quadevo/2130837630";
                    }
                    break;
            }

            ((SimpleDraweeView) helper.getView(R.id.couponImageView)).setImageURI(bgURI);

            // Validity is shown as start-end, each date formatted yyyy.MM.dd.
            helper.setText(R.id.titleTextView, item.getDesc())
                    .setText(R.id.subTitleTextView, item.getName())
                    .setText(R.id.validDateTextView, "有效期: " + DateTimeUtil.dateToStringByFormat(item.getStartTime(), "yyyy.MM.dd") + "-" + DateTimeUtil.dateToStringByFormat(item.getEndTime(), "yyyy.MM.dd"))
                    .setText(R.id.gotPercentTextView, item.getGotPercent());

            // There are three button states: received, which means "use" with the stock counters
            // hidden; exhausted, which is disabled; and receivable.
            if (item.isGot()) {
                ((Button) helper.getView(R.id.gotButton)).setText("去使用");
                ((Button) helper.getView(R.id.gotButton)).setEnabled(true);

                helper.getView(R.id.hasGotTextView).setVisibility(View.INVISIBLE);
                helper.getView(R.id.gotPercentTextView).setVisibility(View.INVISIBLE);
                helper.getView(R.id.hasGotDividerView).setVisibility(View.INVISIBLE);
            } else {
                // The coupon counts as exhausted once got reaches or passes total, e.g. 50 of 50.
                if (item.getTotalCount() <= item.getGotCount()) {
                    ((Button) helper.getView(R.id.gotButton)).setText("已领完");
                    ((Button) helper.getView(R.id.gotButton)).setEnabled(false);

                    helper.getView(R.id.hasGotTextView).setVisibility(View.VISIBLE);
                    helper.getView(R.id.gotPercentTextView).setVisibility(View.VISIBLE);
                    helper.getView(R.id.hasGotDividerView).setVisibility(View.VISIBLE);
                } else {
                    ((Button) helper.getView(R.id.gotButton)).setText("领取");
                    ((Button) helper.getView(R.id.gotButton)).setEnabled(true);

                    helper.getView(R.id.hasGotTextView).setVisibility(View.VISIBLE);
                    helper.getView(R.id.gotPercentTextView).setVisibility(View.VISIBLE);
                    helper.getView(R.id.hasGotDividerView).setVisibility(View.VISIBLE);
                }
            }

            ((Button) helper.getView(R.id.gotButton)).setTag(item);
            ((Button) helper.getView(R.id.gotButton)).setOnClickListener(gotButtonOnClickListener);
        }
    }
}
