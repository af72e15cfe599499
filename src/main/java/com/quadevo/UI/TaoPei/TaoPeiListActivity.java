/*
 * Shows a pull-to-refresh, paged list of products: either all products, optionally narrowed by a
 * search keyword, or one store's products, as chosen from the router bundle in onCreate. onCreate
 * reads the mode, then initView wires up the list, the search bar, the filter bar and, for the
 * user's own store, an add button. Resume, refresh, search and filter changes call
 * loadData(false), while the adapter's load-more calls loadData(true). loadData builds the query
 * from the shared fields type, mKeywords, filterProductPartsType and filterSortType, and its
 * callback fills mProducts and decides when paging ends. After certain failed responses,
 * hasNetError makes the next load skip the request and only clear the spinners after a delay.
 */
package com.quadevo.UI.TaoPei;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Product.GetProductListApi;
import com.quadevo.Api.TaoPei.CanAddTaopeiProductApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Product;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Models.StoreLocationMenuItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationSelectRelativeLayout;
import com.quadevo.UI.View.FilterRelativeLayout;
import com.quadevo.UI.View.SearchNavigationBar;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Router("taopei/list")
public class TaoPeiListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent with each request. It is also used in the end-of-list test, where a list
     * shorter than one page means there are no more pages.
     */
    private static final int PER_QUERY_COUNT = 20;
    /**
     * Delay in milliseconds (2000) before the spinners are cleared when a load is skipped after an
     * error.
     */
    private static final int NET_ERROR_DELAY = 2 * 1000;

    /**
     * Router bundle key for the list mode, one of the Type values. When it is absent the mode
     * stays ALL_PRODUCTS.
     */
    public static final String ARGS_TYPE = "ARGS_TYPE";

    public static class Type {
        public static final int ALL_PRODUCTS = 0;
        public static final int STORE_PRODUCTS = 1;
    }

    /**
     * Router bundle key for a serialized StoreDetailInfo. It is only read when ARGS_TYPE is also
     * present.
     */
    public static final String ARGS_STORE = "ARGS_STORE";
    private StoreDetailInfo storeInfo;

    @BindView(R.id.productListRecyclerView)
    RecyclerView mProductListRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.noDataView)
    RelativeLayout mNoDataView;

    @BindView(R.id.filterRelativeLayout)
    FilterRelativeLayout filterRelativeLayout;

    @BindView(R.id.navBar)
    SearchNavigationBar navBar;


    /**
     * Set by onNetError when a response fails while more data was expected. The next loadData then
     * skips the request and clears this flag after NET_ERROR_DELAY.
     */
    private boolean hasNetError = false;
    /**
     * Controls the failure tip in onError. It is cleared when a load is skipped after an error and
     * set again only by a successful response.
     */
    private boolean showNetError = true;
    /**
     * Total product count reported by the last successful response, compared with mProducts.size()
     * to detect the end of the list.
     */
    private int produceAmount = 0;

    /**
     * Backing list for the adapter and the click handler. A fresh load replaces its contents and a
     * load-more appends to it.
     */
    private List<Product> mProducts = new ArrayList<>();
    private TaoPeiProductCardAdapter mProductAdapter;

    private int type = Type.ALL_PRODUCTS;

    private String mKeywords = "";
    // 99: all parts types
    private int filterProductPartsType = 99;
    // 0: default order
    private int filterSortType = 0;

    private boolean isSearching = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);
        setContentView(R.layout.activity_tao_pei_list);
        ButterKnife.bind(this);

        toolbar.setVisibility(View.VISIBLE);
        navBar.setVisibility(View.VISIBLE);

        // The store bundle is only examined inside this check, so a store passed without ARGS_TYPE
        // is ignored and all products are listed.
        if (getRouterBundle() != null && getRouterBundle().containsKey(ARGS_TYPE)) {
            type = getRouterBundle().getInt(ARGS_TYPE);
            if (getRouterBundle().containsKey(ARGS_STORE)) {
                storeInfo = (StoreDetailInfo) getRouterBundle().getSerializable(ARGS_STORE);
                toolbar.setVisibility(View.VISIBLE);
                // initView only configures searching while navBar is visible, so hiding it here
                // leaves store lists without keyword search.
                navBar.setVisibility(View.GONE);
            }

        }

        // Must run after the bundle is read, because initView's title, add button and search setup
        // depend on storeInfo and navBar visibility.
        initView();
    }


    @Override
    protected String toolbarTitle() {
        return "淘配超市";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 each time the screen comes back, which also serves as the first
        // load.
        loadData(false);
    }

    private void onNetError() {
        hasNetError = true;
    }


    private void initView() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        //商品列表
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        //设置列表展示格式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProductListRecyclerView.setLayoutManager(linearLayoutManager);

        //列表绑定数据
        mProductAdapter = new TaoPeiProductCardAdapter(mProducts);
        mProductListRecyclerView.setAdapter(mProductAdapter);
        //列表更多事件加载
        mProductAdapter.setOnLoadMoreListener(this);
        //设置列表点击事件
        mProductListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes mProducts directly, so it relies on the adapter
                // showing that list in the same order.
                Product product = mProducts.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("product_id", product.getId());
                bundle.putInt("PARAM_SOURCE", 2);
                openActivity("product/detail", bundle);
            }
        });


        // A store with a non-empty title uses that title in the toolbar; otherwise the fixed title
        // is shown.
        if (storeInfo != null && storeInfo.getTitle() != null && !storeInfo.getTitle().isEmpty()) {
            toolbarTitleTextView.setText(storeInfo.getTitle());
            // The add button appears only for a logged-in user whose store ID equals the ID of the
            // store being shown.
            if( App.isLogin() && storeInfo.getStoreID() == App.getDefaultUser().getStoreId()){
                showRightButton("添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the server whether the user may add another product before opening
                        // the editor.
                        new CanAddTaopeiProductApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showTip("获取权限失败");
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                if (this.isSuccessful()) {
                                    if (this.getResponseData() != null && this.getResponseData().containsKey("can_add_taopei_prod")) {
                                        if (this.getResponseData().getBoolean("can_add_taopei_prod")) {
                                            String defaultTel = this.getResponseData().getString("prod_phone");
                                            Bundle bundle = new Bundle();
                                            // The phone number is passed on to the editor only
                                            // when it is present and non-empty.
                                            if (defaultTel != null && !defaultTel.isEmpty()) {
                                                bundle.putString("ARGS_DEFAULT_TEL", defaultTel);
                                            }
                                            openActivity("taopei/edit", bundle);
                                        } else {
                                            // Falls back to 10 in the limit message when the
                                            // response lacks taopei_count.
                                            int count = 10;
                                            if (this.getResponseData().containsKey("taopei_count")) {
                                                count = this.getResponseData().getIntValue("taopei_count");
                                            }
                                            showTip("最多上传" + count + "件商品，请删除其他商品重新添加 ");

                                        }
                                    } else {
                                        showTip("获取权限失败");
                                    }
                                } else {
                                    showErrorTip(this.getResponseCode(), this.getResponseMessage());
                                }
                            }
                        });

                    }
                });

            }

        } else {
            toolbarTitleTextView.setText("淘配超市");
        }

        // This holds only when the bundle supplied no store, since onCreate hides navBar in that
        // case.
        if (navBar.getVisibility() == View.VISIBLE) {
            navBar.titleViewSpace.setVisibility(View.GONE);
            navBar.toolbar.setBackgroundColor(Color.parseColor("#F1F1F1"));
            navBar.searchBarLinearLayout.setBackground(getResources().getDrawable(R.drawable.bg_searchbar_gray));
            navBar.mCancelTextView.setTextColor(Color.parseColor("#999999"));
            navBar.searchIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_gray));
            navBar.searchText.setTextColor(Color.parseColor("#999999"));
            navBar.isShowCancel(true);
            // The right-hand label, renamed by setCancelText below, starts a search with the
            // trimmed input instead of cancelling.
            navBar.setRightCancelOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navBar.searchWithKeywords(navBar.getSearchText().trim());
                }
            });
            navBar.setCancelText("搜索");
            navBar.setViewShowListener(new SearchNavigationBar.SearchNavigationActionListener() {
                @Override
                public void OnSearchViewShown() {
                    isSearching = true;
                }

                @Override
                public void OnSearchViewHidden() {
                    isSearching = false;
                    // Restores the last searched keyword, discarding any text that was typed but
                    // not searched.
                    navBar.setSearchText(mKeywords);
                    hideKeyboard();
                }

                @Override
                public void OnCancelInput() {
                    hideKeyboard();
                }

                @Override
                public void OnSearch(String keyword) {
                    // Stored before loading because loadData reads mKeywords. The new search
                    // starts again from offset 0.
                    mKeywords = keyword;
                    loadData(false);
                }
            });

            navBar.loadRecommendSearchKeywordsData(5);
        }


        filterRelativeLayout.setSortTypeList(new String[]{"默认排序", "按价格从低到高", "按价格从高到低"});
        filterRelativeLayout.setOnTitleSelectActionListener(new StoreLocationSelectRelativeLayout.OnTitleSelectActionListener() {
            @Override
            public void OnTitleChanged(StoreLocationMenuItem lInfo, StoreLocationMenuItem rInfo) {
                Log.d(TAG, "OnTitleChanged=> left:" + lInfo.getID() + " | right:" + rInfo.getID());

                // Maps the left filter menu ID to the parts type sent to the server: ID 1 gives 0,
                // ID 2 gives 1, and anything else gives 99.
                if (lInfo.getID() == 1)
                    filterProductPartsType = 0;
                else if (lInfo.getID() == 2)
                    filterProductPartsType = 1;
                else
                    filterProductPartsType = 99;

                // Right menu IDs 1 and 2 pass through as the sort type; any other ID falls back to
                // 0.
                if (rInfo.getID() == 1)
                    filterSortType = 1;
                else if (rInfo.getID() == 2)
                    filterSortType = 2;
                else
                    filterSortType = 0;

                // Any filter change reloads from offset 0, so the old pages are replaced.
                loadData(false);
            }
        });
        filterRelativeLayout.loadData();

    }


    //加载数据
    private void loadData(boolean isLoadMore) {

        // After an error this call sends no request. It waits NET_ERROR_DELAY, hides the loading
        // indicators and clears the flag so the next call tries the network again. Setting
        // showNetError to false keeps the next failure from showing another tip.
        if (hasNetError) {
            showNetError = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProductAdapter.loadMoreComplete();
                    hasNetError = false;
                }
            }, NET_ERROR_DELAY);
        } else {
            mNoDataView.setVisibility(View.GONE);

            showLoadingView();

            // Load-more uses the current list length as the offset; for example, with 40 items
            // shown it asks for items from 40 on.
            int startPos = 0;
            if (isLoadMore) {
                startPos = mProducts.size();
            }


            // query types: 6 = store's products, 1 = keyword search, 3 = default list
            String mSearchArgs = mKeywords;
            int queryType = 1;
            // Store mode takes priority over keywords and sends the store ID as the search
            // argument, so it needs storeInfo supplied through ARGS_STORE. For example,
            // all-products mode with keyword "brake" sends type 1 and "brake", and with no keyword
            // it sends type 3 and an empty string.
            if (type == Type.STORE_PRODUCTS) {
                queryType = 6;
                mSearchArgs = String.valueOf(storeInfo.getStoreID());
            } else if (mKeywords.length() > 0) {
                queryType = 1;
                mSearchArgs = mKeywords;
            } else {
                queryType = 3;
                mSearchArgs = "";
            }

            // Both filter fields are sent on every query, including store and keyword queries.
            new GetProductListApi(queryType, mSearchArgs, startPos, PER_QUERY_COUNT, true, filterProductPartsType, filterSortType, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Each outcome clears the loading view, the refresh spinner and the adapter's
                    // load-more state, so neither gesture is left spinning.
                    hideLoadingView();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mProductAdapter.loadMoreComplete();

                    if (showNetError) {
                        showTip("获取商品列表失败!");
                    }

                    // The error view's retry reloads from the start rather than repeating a
                    // load-more.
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
                        // A fresh load empties the list only once the response arrives, so the old
                        // items stay visible while loading.
                        if (!isLoadMore) {
                            mProducts.clear();
                        }

                        // Reads count and prod_list from the data object of every successful
                        // response.
                        produceAmount = this.getResponseData().getInteger("count");

                        JSONArray productsJSONArray = this.getResponseData().getJSONArray("prod_list");

                        for (int i = 0; i < productsJSONArray.size(); i++) {
                            JSONObject productJSONObject = (JSONObject) productsJSONArray.get(i);
                            // Each entry is serialized back to text and then parsed into a
                            // Product.
                            Product product = JSON.parseObject(productJSONObject.toJSONString(), Product.class);
                            mProducts.add(product);
                        }

                        mProductAdapter.notifyDataSetChanged();

                        // Paging ends when every reported item is loaded, or when the list or the
                        // total is under one page. With count 45, nothing holds after 20 or after
                        // 40 items; after 45 the first test holds and load-more ends. With count
                        // 12, the first page already ends paging.
                        if (mProducts.size() >= produceAmount || mProducts.size() < PER_QUERY_COUNT || produceAmount < PER_QUERY_COUNT) {

                            if (mProducts.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                            }

                            mProductAdapter.loadMoreEnd(true);
                        }

                    } else {
                        // A failed response counts as a finished or empty list when all reported
                        // items are already loaded or the code is 332 or 333. Any other failure
                        // sets hasNetError and shows the server's message.
                        if (mProducts.size() >= produceAmount || this.getResponseCode() == 332 || this.getResponseCode() == 333) {

                            // Only a fresh load clears the list here; a failed load-more keeps the
                            // items already shown.
                            if (!isLoadMore) {
                                mProducts.clear();
                                mProductAdapter.notifyDataSetChanged();
                            }

                            if (mProducts.size() == 0) {
                                mNoDataView.setVisibility(View.VISIBLE);
                            }
                            mProductAdapter.loadMoreEnd(true);
                        } else {
                            onNetError();
                            showTip(this.getResponseMessage());
                        }
                    }

                }
            }).excute();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from offset 0.
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when more items are requested, and appends the next page.
        loadData(true);
    }


    /**
     * Renders each Product as a card with its title, stock and fitting car model, price, a
     * parts-type badge and a picture, loading both images through SimpleDraweeView.
     */
    public class TaoPeiProductCardAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        public TaoPeiProductCardAdapter(List<Product> data) {
            super(R.layout.item_taopei_product_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Product item) {
            helper.setText(R.id.productTitleTextView, item.getTitle());
            helper.setText(R.id.productSubTitleTextView, "库存" + item.getStockCount() + "件 适用车型:" + item.getFitCarModel());
            helper.setText(R.id.priceTextView, item.getDisplayPrice());
            // parts type 1 shows the vendor badge, anything else the origin badge
            ((SimpleDraweeView) helper.getView(R.id.partsTypeImageView)).setImageURI("res://com.quadevo/" + (item.getPartsType() == 1 ? R.drawable.taopei_parts_vendor : R.drawable.taopei_parts_origin));
            ((SimpleDraweeView) helper.getView(R.id.productImageView)).setImageURI(item.getPicUrl());
        }
    }
}
