package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class StoreOrderListActivityTest extends StaffScreens {

    private StoreOrderListActivity openList() {
        StoreManageActivity menu = storeManage();
        tapMenu(menu, R.id.mainRecyclerView, "门店订单");
        return open(next(menu));
    }

    /** The list of the tab on show, once it holds count rows. */
    private static RecyclerView shownList(StoreOrderListActivity list, int count) {
        Fragment tabs = list.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.storeOrderListRecyclerView);
                waitUntil(() -> rv.getAdapter().getItemCount() == count);
                return rv;
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void selectTab(StoreOrderListActivity list, int position) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    @Test
    public void tabsListTheStoreOrdersByStateAndRowsShowTheirPlates() {
        StoreOrderListActivity list = openList();
        RecyclerView all = shownList(list, 5);
        assertEquals("发货", text(row(all, 0), R.id.orderControlButton));
        assertEquals("等待车主确认", text(row(all, 1), R.id.statusDescTextView));
        assertTrue(text(row(all, 1), R.id.productSKUTextView).contains("车牌号码: 京B67890"));
        assertEquals("确认订单完成", text(row(all, 4), R.id.orderControlButton));
        selectTab(list, 1);
        shownList(list, 3);
        selectTab(list, 2);
        assertEquals(View.GONE, row(shownList(list, 2), 0).findViewById(R.id.orderControlButton).getVisibility());
    }

    @Test
    public void shippingATaoPeiOrderTellsSoAndReloadsIt() {
        StoreOrderListActivity list = openList();
        click(row(shownList(list, 5), 0).findViewById(R.id.orderControlButton));
        waitUntil(() -> "发货成功".equals(tipOf(list)));
        RecyclerView all = shownList(list, 5);
        waitUntil(() -> row(all, 0).findViewById(R.id.orderControlButton).getVisibility() == View.GONE);
    }

    @Test
    public void aNewOrderShowsOnReloadAndCollectingItsPaymentOpensChoosePayType() {
        StoreOrderListActivity list = openList();
        shownList(list, 5);
        int id = scanPayOrder(560);
        EventBus.getDefault().post(new Event.ReloadStoreOrderListEvent());
        View row = row(shownList(list, 6), 0);
        assertTrue(text(row, R.id.productSKUTextView).contains("车牌号码: 京A12345"));
        click(row.findViewById(R.id.orderQRPayButton));
        Intent pay = next(list);
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getBundleExtra("PARAMS").getInt("ARGS_ORDER_ID"));
        assertEquals(560, pay.getBundleExtra("PARAMS").getDouble("ARGS_ORDER_PRICE"), 0);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        login(STAFF_TEL);
        for (int i = 0; i < 20; i++) {
            scanPayOrder(100 + i);
        }
        StoreOrderListActivity list = open(route("store/order/list", null));
        RecyclerView all = shownList(list, 20);
        row(all, 19);
        shownList(list, 25);
    }
}
