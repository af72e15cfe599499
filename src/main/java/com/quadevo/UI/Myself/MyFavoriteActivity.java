/*
 * Activity reached through the route "product/favorite" that lists the user's favourite products
 * in a two-column staggered grid, fetched in pages of 20. loadData shows the loading view,
 * requests from an offset, then on success either replaces the list (refresh) or appends to it
 * (load-more), and sets load-more by comparing the reply size with the page size. Failures show a
 * tip and an error view whose retry reloads the first page. Tapping a card opens "product/detail"
 * with that product's id.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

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
import com.quadevo.Api.Product.GetFavoriteProductListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.Product;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Router("product/favorite")
public class MyFavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.productListRecyclerView)
    RecyclerView mProductListRecyclerView;

    private static final int PER_QUERY_COUNT = 20;
    private List<Product> mProducts = new ArrayList<>();
    private ProductCardAdapter mProductAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, ahead of the layout being set.
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_my_favorite);
        // Binding must follow setContentView so the annotated views exist when initView uses them.
        ButterKnife.bind(this);
        initView();
        loadData(false);
    }

    @Override
    protected String toolbarTitle() {
        return "我的收藏";
    }

    private void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(MyFavoriteActivity.this, R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(MyFavoriteActivity.this, R.color.colorPrimary));
        // Two columns laid out top to bottom, with cards that may differ in height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mProductListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter is built on mProducts itself, so loadData changes that list and then
        // notifies the adapter.
        mProductAdapter = new ProductCardAdapter(mProducts);
        mProductListRecyclerView.setAdapter(mProductAdapter);

        mProductAdapter.setOnLoadMoreListener(this);
        mProductListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mProducts directly, because the adapter displays that same
                // list.
                Product product = mProducts.get(position);
                //浏览单品
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", product.getId());
                //type为1时传入来源参数2
                if(product.getType() == 1){
                    bundle.putInt("PARAM_SOURCE",2);
                }
                // The bundle always carries product_id; PARAM_SOURCE is added only for type-1
                // products.
                openActivity("product/detail", bundle);
            }
        });

    }
    
    private void loadData(boolean isLoadMore) {
        // The loading view is shown for every request, including pull-to-refresh and load-more,
        // and each callback hides it again.
        showLoadingView();
        // The offset is the number of products already held, e.g. 40 after two full pages, and 0
        // for a refresh.
        int offset = isLoadMore ? mProducts.size() : 0;
        new GetFavoriteProductListApi(App.getDefaultUser().getToken(), offset, PER_QUERY_COUNT).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                mSwipeRefreshLayout.setRefreshing(false);
                mProductAdapter.loadMoreComplete();
                // A failure shows both a tip and the error view; the error view's retry reloads
                // from the first page.
                showTip("获取收藏列表失败!");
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
                if (isSuccessful()) {
                    // Clearing only after a successful reply keeps the old products on screen
                    // while a refresh is running.
                    if (!isLoadMore) {
                        mProducts.clear();
                    }
                    // Favourites are read from the "favs" array of the response data.
                    JSONArray productsJSONArray = getResponseData().getJSONArray("favs");
                    for (int i = 0; i < productsJSONArray.size(); i++) {
                        // Each element is cast to a JSONObject, serialised and parsed into a
                        // Product, then appended in server order.
                        JSONObject productJSONObject = (JSONObject) productsJSONArray.get(i);
                        Product product = JSON.parseObject(productJSONObject.toJSONString(), Product.class);
                        mProducts.add(product);
                    }
                    mProductAdapter.notifyDataSetChanged();
                    // 本页返回不足一页时说明已无更多数据
                    if (productsJSONArray.size() < PER_QUERY_COUNT) {
                        mProductAdapter.setEnableLoadMore(false);
                    } else {
                        mProductAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // An unsuccessful reply shows the server's message and leaves the current list
                    // unchanged.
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

    public class ProductCardAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        public ProductCardAdapter(List<Product> data) {
            // Each card uses the item_hot_product_mall layout.
            super(R.layout.item_hot_product_mall, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Product item) {
            viewHolder.setText(R.id.titleTextView, item.getTitle());
            viewHolder.setText(R.id.priceTextView, item.getDisplayPrice());
            // The sell count is shown followed by the suffix "人付款".
            viewHolder.setText(R.id.sellCountTextView, item.getSellCount() + "人付款");
            SimpleDraweeView productImageView = viewHolder.getView(R.id.hotProductImageView);
            productImageView.setImageURI(item.getPicUrl());
        }
    }


}
