/*
 * Drives the store tab of the main screen: listing by location, the area and sort menus, keyword
 * search, paging, refresh failure and opening a store. Each test calls openStoreTab first, which
 * launches the main screen, switches to tab 1 and keeps its list in the list field that storeAt
 * reads. Row counts are compared with the "stores" table of the test server, which the paging test
 * enlarges before the tab opens.
 */
package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Application.App;
import com.quadevo.Models.StoreListItem;
import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;

import org.junit.Test;

public class StoreFragmentTest extends MainScreen {

    private ListView list;

    private ListView openStoreTab() {
        launch();
        tab(1);
        list = main.findViewById(R.id.storeListView);
        return list;
    }

    private long storeAt(int row) {
        // Adapter item 0 is skipped, so storeAt(0) reads item 1; the cast fails if that item is
        // not a StoreListItem.
        return ((StoreListItem) list.getAdapter().getItem(row + 1)).getStoreID();
    }

    /** Picks an entry of the open menu's left or right list. */
    private void pick(int menu, int position) {
        ListView items = main.findViewById(menu);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    @Test
    public void locatesThenListsStoresByAreaAndSort() {
        openStoreTab();
        assertEquals(table("stores").size(), rows(list));
        assertEquals(31.2304, App.getInstance().locationService.la, 0.0001);
        assertEquals(1, storeAt(0));
        assertEquals("5.1km", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.distanceTextView)).getText().toString());

        // The area title opens both menus; entry 1 on the left and then on the right leaves two
        // stores and puts the chosen district in the left title.
        main.findViewById(R.id.leftTitleArea).performClick();
        pick(R.id.leftMenu, 1);
        pick(R.id.rightMenu, 1);
        settle();
        assertEquals(2, rows(list));
        assertEquals("朝阳区", ((TextView) main.findViewById(R.id.location_title_l)).getText().toString());
        main.findViewById(R.id.rightTitleArea).performClick();
        pick(R.id.rightMenu, 1);
        settle();
        assertEquals(3, storeAt(0));
        assertEquals(1, storeAt(1));

        // Child 1 is the first store row, which is store 3 after the sort, so the detail screen
        // gets store_id 3.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(3, params(started(StoreDetailActivity.class)).getLong("store_id"));
    }

    @Test
    public void keywordSearchFiltersTheStoresAndCancelShowsAllAgain() {
        openStoreTab();
        EditText search = inTab(1, R.id.navSearchEditText);
        search.setText("快修");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(3, rows(list));

        inTab(1, R.id.cancelRightRelativeLayout).performClick();
        settle();
        assertEquals(table("stores").size(), rows(list));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() {
        for (int i = 0; i < 11; i++) {
            // The clone leaves the source rows unchanged while the copy gets a new id; with i
            // running 0 to 10 the ids run 100 to 110 and the table grows by 11.
            JSONObject store = (JSONObject) table("stores").getJSONObject(i % 4).clone();
            store.put("store_id", 100 + i);
            table("stores").add(store);
        }
        openStoreTab();
        assertEquals(10, rows(list));
        list.setSelection(list.getAdapter().getCount() - 1);
        // An upward drag at the last row loads the next page; the downward drag at row 0 below
        // refreshes and returns to the first 10 rows.
        drag(list, list.getHeight() * 3 / 4, list.getHeight() / 4);
        settle();
        assertEquals(table("stores").size(), rows(list));

        list.setSelection(0);
        drag(list, list.getHeight() / 4, list.getHeight() * 3 / 4);
        settle();
        assertEquals(10, rows(list));
    }

    @Test
    public void failedListShowsTip() {
        openStoreTab();
        // With the server stopped the refresh fails, and waitUntil polls until the failure tip
        // shows.
        server.stop();
        ((ListViewWithLoadMoreAndUpdate) list).onRefresh();
        waitUntil(() -> "获取店铺列表失败".equals(tipOf(main)));
    }
}
