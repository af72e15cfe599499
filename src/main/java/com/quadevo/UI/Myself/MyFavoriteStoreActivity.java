/*
 * Activity reached through the route "myself/favoriteStore" that lists the user's favourite
 * stores, five per request, in a list view with load-more. It keeps the server-reported total in
 * maxCount and sends no request once the adapter already holds that many items. A refresh clears
 * the adapter and sets maxCount to -1, so the next check always lets a request through. Replies
 * are appended to StoreListAdapter, and tapping a row opens "store/detail" with that row's id.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.User.GetFavoriteStore;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.StoreListItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.StoreListAdapter;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

@Router("myself/favoriteStore")
public class MyFavoriteStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.storeListView)
    ListViewWithLoadMoreAndUpdate listView;

    private static final int PER_QUERY_COUNT = 5;// 每次从服务器读取数量
    /**
     * Holds the loaded stores; the load offset is read from its item count.
     */
    private StoreListAdapter adapter;
    //数据总数量，每次从服务器读取时回填此字段
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_my_favorite_store);
        ButterKnife.bind(this);
        initView();
        loadData(false);
    }


    private void initView() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        adapter = new StoreListAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new ListViewWithLoadMoreAndUpdate.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开门店详情：传参数ID
                Bundle bundle = new Bundle();
                // Sends the row id that the list passes to the click callback, under the key
                // store_id.
                bundle.putLong("store_id", id);
                openActivity("store/detail", bundle);
            }
        });

    }


    private void loadData(boolean isLoadMore) {
        showLoadingView();
        if (!isLoadMore) {  // 当不是加载更多的时候，那一定是刷新，刷新时候需要进行参数的初始化
            adapter.dataClear();
            // -1 can never equal an item count, so right after a refresh the check below always
            // sends a request.
            maxCount = -1;
        }
        // For example, with maxCount 12 and 10 stores loaded, a request asks for 5 from offset 10;
        // once 12 are loaded, no request is sent.
        if (adapter.getCount() != maxCount) { // 当最大数不等于已有数量时候
            // The offset is the adapter's current item count, and the whole user object is passed
            // rather than just a token.
            new GetFavoriteStore(App.getDefaultUser(), adapter.getCount(), PER_QUERY_COUNT).excute(
                    new JSONCallback() {
                        @Override
                        public void onResponse(JSONObject response, int id) {

                            hideLoadingView();
                            mSwipeRefreshLayout.setRefreshing(false);

                            // The reply's "data" object is read directly, with no separate success
                            // check.
                            JSONObject data = response.getJSONObject("data");
                            if (data != null) {
                                // The total is refreshed on every reply; fastjson's getIntValue
                                // reads a missing count as 0.
                                maxCount = data.getIntValue("count");
                                JSONArray arr = data.getJSONArray("favs");

                                if (arr != null) {
                                    for (int i = 0; i < arr.size(); i++) {
                                        // Each entry is built from its JSON object and appended in
                                        // server order.
                                        adapter.addItem(StoreListItem.buildInstanceByJSON(arr.getJSONObject(i)));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                //显示加载更多按钮状态
                                listView.loadFinished(adapter.getCount() < maxCount);
                            } else {
                                listView.loadFinished(true); // 返回null是服务端异常
                            }

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Like a null data reply, an error passes true here; the error view's
                            // retry then reloads from the first page.
                            listView.loadFinished(true);
                            showErrorView(new OnRefreshButtonClickListener() {
                                @Override
                                public void onRefreshButtonClick() {
                                    loadData(false);
                                }
                            });
                        }
                    });
        }
    }

    @Override
    protected String toolbarTitle() {
        return "常用门店";
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }
}
