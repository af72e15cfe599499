/*
 * Tests the staff's store order list. The all tab holds five seeded orders: the first has a ship
 * button, the second waits for its owner and shows its plate, and the last has a confirm button;
 * the next two tabs hold three and two orders. Shipping the first order shows 发货成功 and hides its
 * button. A scan-pay order announced through the event bus appears on top with a pay button
 * leading to the pay-type choice, and twenty extra orders make the list page in at the end.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class StoreOrderListActivityTest extends StaffScreens {

    /**
     * Reads text from a row view, unlike the activity-based text helper.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void selectTab(StoreOrderListActivity list, int position) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Idles the main looper so the tab switch and its page fragment settle before the list is
        // read.
        idle();
    }

    @Test
    public void tabsListTheStoreOrdersByStateAndRowsShowTheirPlates() {
        StoreOrderListActivity list = openStoreOrders();
        RecyclerView all = storeOrders(list, 5);
        assertEquals("发货", text(row(all, 0), R.id.orderControlButton));
        assertEquals("等待车主确认", text(row(all, 1), R.id.statusDescTextView));
        assertTrue(text(row(all, 1), R.id.productSKUTextView).contains("车牌号码: 京B67890"));
        assertEquals("确认订单完成", text(row(all, 4), R.id.orderControlButton));
        selectTab(list, 1);
        // Only the row count of the second tab is checked.
        storeOrders(list, 3);
        selectTab(list, 2);
        // Orders in the third tab offer no action, so their control button is gone.
        assertEquals(View.GONE, row(storeOrders(list, 2), 0).findViewById(R.id.orderControlButton).getVisibility());
    }

    @Test
    public void shippingATaoPeiOrderTellsSoAndReloadsIt() {
        StoreOrderListActivity list = openStoreOrders();
        click(row(storeOrders(list, 5), 0).findViewById(R.id.orderControlButton));
        waitUntil(() -> "发货成功".equals(tipOf(list)));
        RecyclerView all = storeOrders(list, 5);
        // The row is looked up again on each poll because the reload rebinds it.
        waitUntil(() -> row(all, 0).findViewById(R.id.orderControlButton).getVisibility() == View.GONE);
    }

    @Test
    public void aNewOrderShowsOnReloadAndCollectingItsPaymentOpensChoosePayType() {
        StoreOrderListActivity list = openStoreOrders();
        storeOrders(list, 5);
        int id = scanPayOrder(560);
        // Posting this event makes the open list reload, which brings the new order in as a sixth
        // row at the top.
        EventBus.getDefault().post(new Event.ReloadStoreOrderListEvent());
        View row = row(storeOrders(list, 6), 0);
        assertTrue(text(row, R.id.productSKUTextView).contains("车牌号码: 京A12345"));
        click(row.findViewById(R.id.orderQRPayButton));
        Intent pay = started(list);
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getBundleExtra("PARAMS").getInt("ARGS_ORDER_ID"));
        // The price arrives as a double and must equal 560 exactly, with zero delta.
        assertEquals(560, pay.getBundleExtra("PARAMS").getDouble("ARGS_ORDER_PRICE"), 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        login(STAFF_TEL);
        for (int i = 0; i < 20; i++) {
            // Twenty new orders plus the five seeded make 25: the first page shows 20, and
            // bringing row 19 into view loads the other 5.
            scanPayOrder(100 + i);
        }
        // Opened by route rather than through the menu; the staff login above is all the screen
        // needs.
        StoreOrderListActivity list = open("store/order/list", null);
        RecyclerView all = storeOrders(list, 20);
        row(all, 19);
        storeOrders(list, 25);
    }
}
