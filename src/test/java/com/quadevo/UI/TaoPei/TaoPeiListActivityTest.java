/*
 * Covers the part list screen in two modes: all parts when opened without arguments, and one
 * store's parts when opened with ARGS_TYPE 1 and an ARGS_STORE. The first test chains sort, type
 * filter, keyword search, refresh and load more on one screen, reading titles through titleAt from
 * the adapter's data. The last two tests use openOwnStore, which logs in as staff and builds the
 * store from the user's own store id; the limit test fills that store through the API directly
 * before tapping add.
 */
package com.quadevo.UI.TaoPei;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.TaoPei.ModifyTaoPeiProductApi;
import com.quadevo.Application.App;
import com.quadevo.Models.Product;
import com.quadevo.Network.JSONCallback;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;
import com.quadevo.UI.Mall.ProductDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

public class TaoPeiListActivityTest extends TaoPeiWalletScreenTest {

    private static String titleAt(RecyclerView list, int position) {
        // Reads the title from the adapter's data list, so no row view is involved.
        return ((TaoPeiListActivity.TaoPeiProductCardAdapter) list.getAdapter()).getData().get(position).getTitle();
    }

    @Test
    public void browsesAllPartsWithSearchFilterSortAndOpensOne() {
        TaoPeiListActivity a = open("taopei/list", null);
        RecyclerView list = a.findViewById(R.id.productListRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // sort: 按价格从高到低
        click(a, R.id.rightTitleArea);
        ListView sorts = a.findViewById(R.id.rightMenu);
        sorts.performItemClick(sorts.getAdapter().getView(2, null, sorts), 2, 2);
        waitUntil(() -> "副厂大灯总成".equals(titleAt(list, 0)));

        // parts type: 原厂件
        click(a, R.id.leftTitleArea);
        ListView types = a.findViewById(R.id.leftMenu);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "原厂刹车片(前)".equals(titleAt(list, 0)));

        // keyword without a match: code 332 ends the list and shows the empty view
        a.navBar.searchText.setText(" 轮毂 ");
        click(a.navBar.findViewById(R.id.cancelRightRelativeLayout));
        waitUntil(() -> a.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        a.navBar.searchText.setText("刹车");
        click(a.navBar.findViewById(R.id.cancelRightRelativeLayout));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Refreshing with the keyword still set keeps the single match; the loading view going
        // away marks the end of the request.
        a.onRefresh();
        waitUntil(() -> a.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals("原厂刹车片(前)", titleAt(list, 0));
        // a further page: 333 ends the list, which keeps its rows
        a.onLoadMoreRequested();
        waitUntil(() -> a.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        assertEquals(1, list.getAdapter().getItemCount());

        tap(list, 0);
        Bundle args = params(a, ProductDetailActivity.class);
        assertEquals(7, args.getInt("product_id"));
        assertEquals(2, args.getInt("PARAM_SOURCE"));
    }

    private TaoPeiListActivity openOwnStore() {
        login(STAFF_TEL);
        StoreDetailInfo store = new StoreDetailInfo(App.getDefaultUser().getStoreId());
        store.setTitle("快修车服务中心(朝阳店)");
        Bundle bundle = new Bundle();
        bundle.putInt("ARGS_TYPE", 1);
        bundle.putSerializable("ARGS_STORE", store);
        return open("taopei/list", bundle);
    }

    @Test
    public void ownStoreListsItsPartsAndAddOpensTheEditScreenWithTheStoreTel() {
        TaoPeiListActivity a = openOwnStore();
        RecyclerView list = a.findViewById(R.id.productListRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The own-store mode hides the search bar.
        assertEquals(View.GONE, a.navBar.getVisibility());

        click(a, R.id.toolbar_right_area);
        waitForNext(a);
        // The add button passes the store's tel to the edit screen as its default.
        assertEquals("010-88880001", params(a, TaoPeiEditActivity.class).getString("ARGS_DEFAULT_TEL"));
    }

    @Test
    public void addIsRefusedWithTheLimitOnceTheStoreHoldsTenParts() {
        TaoPeiListActivity a = openOwnStore();
        Product part = new Product();
        part.setTitle("雨刮片");
        part.setStockCount(1);
        part.setPrice(30);
        ArrayList<String> images = new ArrayList<>(Collections.singletonList("http://localhost/files/p.png"));
        // A one-element array lets the anonymous callback count successes; failures go to the
        // empty onError, so a single failure leaves the wait below unfinished.
        int[] added = {0};
        // Nine parts are added with id 0; together with the one part the test above shows the
        // store listing, this makes 10, the limit the tip names.
        for (int i = 0; i < 9; i++) {
            new ModifyTaoPeiProductApi(0, App.getDefaultUser().getToken(), part, images, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    added[0] += isSuccessful() ? 1 : 0;
                }
            }).excute();
        }
        waitUntil(() -> added[0] == 9);

        click(a, R.id.toolbar_right_area);
        waitUntil(() -> tipOf(a) != null);
        // The expected tip ends with a space, so the text must match exactly.
        assertEquals("最多上传10件商品，请删除其他商品重新添加 ", tipOf(a));
    }
}
