/*
 * Shows a two-column staggered grid of products fetched page by page from the product list API.
 * Pull-to-refresh reloads from offset zero, and the adapter's load-more asks for the next page
 * starting at the current list size. Router bundle values read at creation (query type, keywords,
 * source, optional order id) decide the toolbar title, whether the cart button appears and whether
 * a coupon check runs. Each resume reloads the first page and the cart badge. mProducts is the one
 * list shared by the adapter, item clicks and paging offsets. A failed response sets a flag that
 * makes the next load wait two seconds instead of querying.
 */
package com.quadevo.UI.Mall;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Coupon.IsOrderHasCouponApi;
import com.quadevo.Api.Product.GetProductListApi;
import com.quadevo.Api.ShoppingCart.GetShoppingCartCountApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Product;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商品(项目列表)
 */

@Router("product/list")
public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Router bundle keys, read in onCreate; PARAM_SOURCE is also passed on to the detail screen
     * when an item is tapped.
     */
    public static final String PARAM_SOURCE = "PARAM_SOURCE";
    public static final String PARAM_COUPONORDER = "PARAM_COUPONORDER";

    public static final int SOURCE_USER = 0; //用户
    public static final int SOURCE_ADMIN = 1; // 接单维护, 帮用户下单

    private int source; //来源

    /**
     * Default only; onCreate overwrites it from the router bundle, and it is sent unchanged with
     * every page request.
     */
    private int queryType = 3;
    private String keywords = "";
    /**
     * Total product count reported by the server on the last successful response; paging stops
     * once mProducts reaches it.
     */
    private int produceAmount = 0;
    /**
     * Set by onNetError; while true, the next loadData call skips the request and only clears the
     * spinners after NET_ERROR_DELAY.
     */
    private boolean hasNetError = false;

    @BindView(R.id.noDataView)
    RelativeLayout mNoDataView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.productListRecyclerView)
    RecyclerView mProductListRecyclerView;

    @BindView(R.id.badgeTextView)
    TextView badgeTextView;

    private List<Product> mProducts = new ArrayList<>();
    private ProductCardAdapter mProductAdapter;
    /**
     * Cleared when a load is throttled, so a following onError shows no tip; set again only by a
     * successful response.
     */
    private boolean showNetError = true;
    private static final int NET_ERROR_DELAY = 2000;
    /**
     * Page size per request; it is also compared with the list size to detect the last page.
     */
    private static final int PER_QUERY_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);

        this.queryType = getRouterBundle().getInt("query_type");
        this.keywords = getRouterBundle().getString("keywords");
        this.source = getRouterBundle().getInt(PARAM_SOURCE);
        // The coupon check runs only when the caller supplied an order id.
        if(getRouterBundle() != null && getRouterBundle().containsKey(PARAM_COUPONORDER)){   //带订单号时判断是否弹出优惠券提示
            int orderId = getRouterBundle().getInt(PARAM_COUPONORDER);
            judgeIsShowCoupon(orderId);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the list and the badge refresh each time
        // the screen comes back.
        loadData(false);
        loadCartCountData();
    }

    /**
     * Does nothing without a non-empty user token; request errors are ignored, and the coupon tip
     * screen opens only when the response flags give_state as true.
     */
    private void judgeIsShowCoupon(int orderId) {
        if(App.getDefaultUser() == null || App.getDefaultUser().getToken() == null || App.getDefaultUser().getToken().isEmpty()){
            return;
        }
        new IsOrderHasCouponApi(App.getDefaultUser().getToken(), orderId).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (this.isSuccessful()) {
                    boolean hasCoupon = this.getResponseData().getBooleanValue("give_state");
                    if(hasCoupon){
                        openActivity("coupon/tip");
                    }
                }
            }
        });
    }

    /**
     * The badge is hidden before the request so a stale count never stays visible; it reappears
     * only for a successful count above zero.
     */
    private void loadCartCountData() {
        if(!App.isLogin()) {
            badgeTextView.setVisibility(View.GONE);
        }else{
            badgeTextView.setVisibility(View.GONE);
            new GetShoppingCartCountApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (this.isSuccessful()) {
                        int count = this.getResponseJsonObject().getIntValue("cart_count");
                        if (count > 0) {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText(String.valueOf(count));
                        }
                    }
                }
            });

        }
    }


    @Override
    protected String toolbarTitle() {
        return "商品列表";
    }

    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Two vertical columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mProductListRecyclerView.setLayoutManager(staggeredGridLayoutManager);

        mProductAdapter = new ProductCardAdapter(mProducts);
        mProductListRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setOnLoadMoreListener(this);

        mProductListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mProducts, the same list passed to the adapter, so the
                // tapped card and product line up.
                Product product = mProducts.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("product_id", product.getId());
                bundle.putInt(PARAM_SOURCE, source);

                openActivity("product/detail", bundle);
            }
        });

        // Admin source and queryType 4 get a title but no cart button; queryType 1 uses the search
        // keywords as the title; every other case shows the cart.
        if(this.source == SOURCE_ADMIN){
            toolbarTitleTextView.setText("帮用户下单");
        }else if (this.source == SOURCE_USER) {
            if (this.queryType == 4) {
                toolbarTitleTextView.setText("优惠券商品");
            }else if (this.queryType == 1) {
                toolbarTitleTextView.setText(this.keywords);
                showShoppingCart();
            }else if (this.queryType == 2) {
                toolbarTitleTextView.setText("商品列表");
                showShoppingCart();
            }else {
                toolbarTitleTextView.setText("全部商品");
                showShoppingCart();
            }
        }else{
            toolbarTitleTextView.setText("全部商品");
            showShoppingCart();
        }
    }

    /**
     * The cart button sends logged-out users to the login screen instead of the cart.
     */
    private void showShoppingCart() {
        showRightButton(ContextCompat.getDrawable(mContext, R.drawable.icon_shopping_cart), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    openActivity("shopping_cart");
                }else {
                    openActivity("user/login");
                }
            }
        });
    }

    /**
     * 接口请求发生错误时记录错误状态
     */
    private void onNetError() {
        this.hasNetError = true;
    }

    /**
     * isLoadMore chooses between appending the next page and replacing the list from offset zero.
     */
    private void loadData(boolean isLoadMore) {
        // Throttle path: no request is sent; after 2000 ms the loading view, refresh spinner and
        // load-more footer are cleared and the flag is reset, so the call after that queries
        // again.
        if (hasNetError) {
            this.showNetError = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hideLoadingView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProductAdapter.loadMoreComplete();
                    hasNetError = false;
                }
            }, NET_ERROR_DELAY); //若前一次请求错误, 则NET_ERROR_DELAY后才允许重试
        } else {
            mNoDataView.setVisibility(View.GONE);
            showLoadingView();

            // Offset is the count already loaded, e.g. 40 after two full pages of 20.
            int startPos = 0;
            if(isLoadMore){
                startPos = mProducts.size();
            }

            new GetProductListApi(queryType, keywords, startPos, PER_QUERY_COUNT, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProductAdapter.loadMoreComplete();

                    if(showNetError) {
                        showTip("获取商品列表失败!");
                    }

                    // The error view's retry reloads the first page, not the page that failed.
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
                    mProductAdapter.loadMoreComplete();
                    if (this.isSuccessful()) {
                        showNetError = true;

                        // A refresh clears the old list only after a successful response, so a
                        // failed refresh keeps what was shown.
                        if(!isLoadMore) {
                            mProducts.clear();
                        }

                        produceAmount = this.getResponseData().getInteger("count");

                        JSONArray productsJSONArray = this.getResponseData().getJSONArray("prod_list");
                        for (int i = 0; i < productsJSONArray.size(); i++) {
                            JSONObject productJSONObject = (JSONObject) productsJSONArray.get(i);
                            Product product = JSON.parseObject(productJSONObject.toJSONString(), Product.class);
                            mProducts.add(product);

                        }
                        mProductAdapter.notifyDataSetChanged();

                        // Paging ends when the list covers the total, the list holds less than one
                        // page, or the total is under one page. Example with count 45: sizes 20
                        // and 40 keep paging, and at 45 the first test ends it; with count 15 the
                        // first page of 15 ends at once.
                        if (mProducts.size() >= produceAmount || mProducts.size() < PER_QUERY_COUNT || produceAmount < PER_QUERY_COUNT) {
                            if(mProducts.size() == 0){
                                mNoDataView.setVisibility(View.VISIBLE);
                            }
                            mProductAdapter.loadMoreEnd(false);
                        }

                    } else {
                        // A failure while items are still missing, with a code other than these
                        // two, is treated as a network error and throttles the next load;
                        // otherwise the list is treated as finished.
                        if(mProducts.size() < produceAmount && this.getResponseCode() != 332 && this.getResponseCode() != 333){
                            onNetError();
                            showTip(this.getResponseMessage());

                        }else{
                            // On a non-load-more failure the list is emptied so the no-data view
                            // can show.
                            if(!isLoadMore) {
                                mProducts.clear();
                                mProductAdapter.notifyDataSetChanged();
                            }
                            if(mProducts.size() == 0){
                                mNoDataView.setVisibility(View.VISIBLE);
                            }
                            mProductAdapter.loadMoreEnd(false);
                        }

                    }
                }
            }).excute();
        }

    }

    /**
     * Pull-to-refresh always reloads from the first page.
     */
    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Opens the product search screen and tells it which screen it was opened from.
     */
    @OnClick(R.id.addProductButton)
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS_SOURCE_ACTIVITY", "ProductListActivity");
        openActivity("find/product",bundle);
    }

    /**
     * Binds each Product to a card with title, display price, a paid-count line and the main
     * image.
     */
    public class ProductCardAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        public ProductCardAdapter(List<Product> data) {
            super(R.layout.item_hot_product_mall, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Product item) {
            viewHolder.setText(R.id.titleTextView, item.getTitle());
            viewHolder.setText(R.id.priceTextView, item.getDisplayPrice());
            viewHolder.setText(R.id.sellCountTextView, item.getSellCount() + "人付款");

            SimpleDraweeView productImageView = viewHolder.getView(R.id.hotProductImageView);
            productImageView.setImageURI(item.getPicUrl());

            // The ad logo is set only when a non-empty URL is present; otherwise it is cleared.
            SimpleDraweeView adLogoImageView = viewHolder.getView(R.id.adLogoImageView);
            if(item.getAdLogoUrl() != null && !item.getAdLogoUrl().isEmpty()){
                adLogoImageView.setImageURI(item.getAdLogoUrl());
            } else {
                // Clearing matters because card views are reused; without it a recycled card would
                // keep a previous product's logo.
                adLogoImageView.setImageURI((String) null);
            }

        }
    }

    /**
     * Called by the adapter when the user scrolls to the footer; it appends the next page at
     * offset mProducts.size().
     */
    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }
}
