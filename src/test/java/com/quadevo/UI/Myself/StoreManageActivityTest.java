/*
 * Checks the store management menu: for staff, its three entries start the store order list, order
 * creation and a screen opened with ARGS_TYPE 1, while a user without staff rights gets a toast
 * and the screen finishes.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadevo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoreManageActivityTest extends StaffScreens {

    @Test
    public void staffMenuOpensStoreOrdersCreateOrderAndOwnTaoPeiParts() {
        StoreManageActivity menu = storeManage();
        tapMenu(menu, R.id.mainRecyclerView, "门店订单");
        // started takes the pending start off the record, so each tap is checked against its own
        // intent.
        assertEquals(StoreOrderListActivity.class.getName(), started(menu).getComponent().getClassName());
        tapMenu(menu, R.id.mainRecyclerView, "创建订单");
        assertEquals(CreateStoreOrderActivity.class.getName(), started(menu).getComponent().getClassName());
        tapMenu(menu, R.id.mainRecyclerView, "淘配超市商品");
        assertEquals(1, started(menu).getBundleExtra("PARAMS").getInt("ARGS_TYPE"));
    }

    @Test
    public void aUserWhoIsNotStaffIsTurnedAway() {
        login(USER_TEL);
        // Opened directly by route, because a plain user's Myself tab has no such entry.
        StoreManageActivity menu = open("store/manage", null);
        assertEquals("您没有权限进行此操作", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }
}
