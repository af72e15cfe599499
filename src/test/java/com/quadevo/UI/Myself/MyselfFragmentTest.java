/*
 * Checks the Myself tab for three kinds of visitor. A logged-out user is sent to the login screen.
 * A plain user sees the name, a masked phone, four order-status counts and a menu without 门店管理.
 * Store staff get that entry, which opens store management and disappears again after logging out
 * from the settings screen.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.Myself.Models.OrderItem;
import com.quadevo.UI.User.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyselfFragmentTest extends MainScreen {

    /**
     * Reads titles from the menu adapter's data rather than from row views, so rows scrolled off
     * screen still count; it is called afresh each time so it reflects the menu after logout.
     */
    private List<String> menu() {
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.menuRecyclerView)).getAdapter()).getData()) {
            titles.add(((MenuItem) item).getTitle());
        }
        return titles;
    }

    @Test
    public void loggedOutOpensTheLoginScreen() {
        launch();
        tab(3);
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void loggedInShowsHeaderOrderCountsAndMenu() {
        login(USER_TEL);
        launch();
        tab(3);
        assertEquals("张三", ((TextView) main.findViewById(R.id.userNameTextView)).getText().toString());
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.userIdTextView)).getText().toString());
        RecyclerView counts = main.findViewById(R.id.statusOrderRecyclerView);
        // Seeded unread counts for the four status entries, in adapter order; tapping entry 0
        // below must then bring up the order list.
        int[] expected = {2, 1, 1, 1};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], ((OrderItem) ((BaseQuickAdapter) counts.getAdapter()).getData().get(i)).getUnreadCount());
        }
        assertTrue(menu().contains("我的车辆"));
        assertFalse(menu().contains("门店管理"));

        tapRow(counts, 0);
        settle();
        // The order list is looked up with its class name as the fragment tag, and it must be
        // visible, not merely added.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(OrderListFragment.class.getName()).isVisible());

    }

    @Test
    public void storeStaffGetsStoreManagement() {
        login(STAFF_TEL);
        launch();
        tab(3);
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        int row = menu().indexOf("门店管理");
        // The row is scrolled into view and the layout settled first, because a RecyclerView keeps
        // no view to tap for a position that is off screen.
        menu.scrollToPosition(row);
        settle();
        tapRow(menu, row);
        assertNotNull(started(StoreManageActivity.class));

        // Logs out through the settings screen's button; the menu read afterwards must have lost
        // the staff entry.
        click(open("app/setting", new Bundle()), R.id.logoutButton);
        settle();
        assertFalse(menu().contains("门店管理"));
    }
}
