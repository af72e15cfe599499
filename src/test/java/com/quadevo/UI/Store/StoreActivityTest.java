/*
 * Tests the store list opened in order mode for product 1. The first test passes store 3 as the
 * earlier choice and expects it marked; tapping a row opens its detail, and the select button
 * posts a SelectedStoreEvent that this class receives once registered, closing both screens. The
 * second test, without a chosen store, expects the list sorted by sales.
 */
package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.UI.Store.StoreList.StoreListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

public class StoreActivityTest extends ScreenTest {

    /**
     * The last event received; null until the select button posts one.
     */
    private Event.SelectedStoreEvent selected;

    /**
     * Receives events only after the test registers this instance.
     */
    @Subscribe
    public void onSelectedStoreEvent(Event.SelectedStoreEvent event) {
        selected = event;
    }

    @Test
    public void anOrderPicksOneOfTheStoresServingItsProduct() {
        login(USER_TEL);
        // as the order screen opens it for product 1 with store 3 chosen before
        Bundle bundle = new Bundle();
        bundle.putString("ARG_SOURCE", "ORDER");
        bundle.putInt("ARG_STORE_ID", 3);
        bundle.putInt("ARG_PROD_ID", 1);
        StoreActivity list = open("store/list", bundle);
        ListView stores = list.findViewById(R.id.storeListView);
        // The ListView wraps its adapter in a HeaderViewListAdapter, so the store adapter is
        // unwrapped to read items.
        StoreListAdapter adapter = (StoreListAdapter) ((HeaderViewListAdapter) stores.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 3);
        // Stays -1 if no item is marked; the loop takes the id of the marked one.
        int preselected = -1;
        for (int i = 0; i < 3; i++) {
            if (adapter.getItem(i).isSelected()) {
                preselected = (int) adapter.getItemId(i);
            }
        }
        assertEquals(3, preselected);

        // Position 1 counts the header, so it is adapter item 0, as the later id check shows.
        stores.performItemClick(stores.getChildAt(1), 1, stores.getItemIdAtPosition(1));
        StoreDetailActivity detail = next(list);
        waitUntil(() -> detail.findViewById(R.id.rl_select).getVisibility() == View.VISIBLE);

        // Registered only now, so only the select button's event is captured.
        EventBus.getDefault().register(this);
        click(detail, R.id.selectButton);
        assertEquals(adapter.getItemId(0), selected.storeDetailInfo.getStoreID());
        assertTrue(detail.isFinishing());
        // Choosing a store closes the detail screen and the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void theOrderModeListFollowsThePreselectedSalesSort() {
        // No login is needed for the list.
        Bundle bundle = new Bundle();
        bundle.putString("ARG_SOURCE", "ORDER");
        bundle.putInt("ARG_PROD_ID", 1);
        StoreActivity list = open("store/list", bundle);
        ListView stores = list.findViewById(R.id.storeListView);
        StoreListAdapter adapter = (StoreListAdapter) ((HeaderViewListAdapter) stores.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 3);
        // The sort title starts on sales sort.
        assertEquals("销量排序", ((TextView) list.findViewById(R.id.location_title_r)).getText().toString());
        // sales 356, 210, 120; from the default fix in Shanghai the nearest first would be 1, 3, 2
        for (int i = 0; i < 3; i++) {
            // Item ids 1, 2, 3 in adapter order match the sales order.
            assertEquals(i + 1, adapter.getItemId(i));
        }
    }
}
