package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quadevo.Application.App;
import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Store.StoreList.StoreListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StoreActivityTest extends ServerTest {

    private Event.SelectedStoreEvent selected;

    @Subscribe
    public void onSelectedStoreEvent(Event.SelectedStoreEvent event) {
        selected = event;
    }

    @Test
    public void anOrderPicksOneOfTheStoresServingItsProduct() {
        login(USER_TEL);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_SOURCE", "ORDER");
        bundle.putInt("ARG_STORE_ID", 3);
        bundle.putInt("ARG_PROD_ID", 1);
        App.getInstance().openActivity("store/list", bundle);
        StoreActivity list = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        ListView stores = list.findViewById(R.id.storeListView);
        StoreListAdapter adapter = (StoreListAdapter) ((HeaderViewListAdapter) stores.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 3);
        int preselected = -1;
        for (int i = 0; i < 3; i++) {
            if (adapter.getItem(i).isSelected()) {
                preselected = (int) adapter.getItemId(i);
            }
        }
        assertEquals(3, preselected);

        stores.performItemClick(stores.getChildAt(1), 1, stores.getItemIdAtPosition(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("ORDER", next.getBundleExtra("PARAMS").getString("SOURCE"));
        StoreDetailActivity detail = Robolectric.buildActivity(StoreDetailActivity.class, next).setup().get();
        waitUntil(() -> detail.findViewById(R.id.rl_select).getVisibility() == View.VISIBLE);

        EventBus.getDefault().register(this);
        detail.findViewById(R.id.selectButton).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(adapter.getItemId(0), selected.storeDetailInfo.getStoreID());
        assertTrue(detail.isFinishing());
        assertTrue(list.isFinishing());
    }
}
