/*
 * Tests the wallet order list for one car, opened with the car license in its bundle. The screen
 * holds one fragment whose child fragments are the state tabs, and listOf finds a tab's list by
 * the state in that fragment's arguments. The tests check per-state row counts, what tapping a row
 * does, the repay button in the list's own title bar, and paging at the end of the list.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

public class WYOrderListActivityTest extends TaoPeiWalletScreenTest {

    private WYOrderListActivity openForCar() {
        Bundle bundle = new Bundle();
        bundle.putString("ARG_CARLICENSE", "京A12345");
        return open("wyorder/list", bundle);
    }

    /** The list of the tab showing the orders in that state (0 全部, 2 待还款, 3 已还款). */
    private static RecyclerView listOf(WYOrderListActivity a, int state) {
        // Only the first top-level fragment is searched; each of its child fragments carries
        // ARG_ORDER_STATE, and the matching tab's view must already be created.
        for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("ARG_ORDER_STATE") == state) {
                return f.getView().findViewById(R.id.orderListRecyclerView);
            }
        }
        // Throwing an AssertionError makes a missing tab fail the test with a message.
        throw new AssertionError("no tab for state " + state);
    }

    @Test
    public void listsACarsWalletOrdersByStateAndOpensOne() {
        login(USER_TEL);
        WYOrderListActivity a = openForCar();
        RecyclerView all = listOf(a, 0);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        // last made first: order 7 (paid back), order 6 (owed)
        tap(all, 0);
        // Tapping a paid-back order opens nothing and only tips.
        assertEquals("该订单已还款", tipOf(a));
        tap(all, 1);
        // An owed order opens its detail as type 1 with its id in style 0.
        Bundle args = params(a, WYOrderDetailActivity.class);
        assertEquals(1, args.getInt("ARG_WYORDER_QUERY_TYPE"));
        assertEquals("6", args.getString("ARG_WYORDER_QUERY_ID"));
        assertEquals(0, args.getInt("ARG_STYLE"));

        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Tab index and state differ by one: tab 1 lists state 2 and tab 2 lists state 3, and each
        // holds one of the car's two orders.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.getTabAt(tab).select();
            waitUntil(() -> true);
            RecyclerView list = listOf(a, tab + 1);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
        }
    }

    @Test
    public void repaysTheCarsOrders() {
        login(USER_TEL);
        WYOrderListActivity a = openForCar();
        // the list's own title bar (the screen's bar is hidden)
        click(a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.toolbar_right_area));
        // The bar button repays all of the car's orders: type 2 with the license as the id.
        waitForNext(a);
        Bundle args = params(a, WYOrderDetailActivity.class);
        assertEquals(2, args.getInt("ARG_WYORDER_QUERY_TYPE"));
        assertEquals("京A12345", args.getString("ARG_WYORDER_QUERY_ID"));
    }

    @Test
    public void loadsMoreOrdersAtTheEndOfTheList() {
        walletOrders(20);
        WYOrderListActivity a = openForCar();
        RecyclerView all = listOf(a, 0);
        // The first page stops at 20 rows. Scrolling to row 19, the last, loads the next page, and
        // 22 rows are expected in all.
        waitUntil(() -> all.getAdapter().getItemCount() == 20);
        all.scrollToPosition(19);
        waitUntil(() -> all.getAdapter().getItemCount() == 22);
    }
}
