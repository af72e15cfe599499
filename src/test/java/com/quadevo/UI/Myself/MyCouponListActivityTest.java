/*
 * Tests the coupon page, a MyCouponListFragment that can be hosted either inside the main screen's
 * Myself tab or by the my/coupon route activity. page finds that fragment in a host, and list
 * finds the child tab whose ARG_COUPON_STATE matches. title scrolls to a row before reading it.
 * The tests check each tab's single coupon, that back removes only the fragment in the main screen
 * but finishes the route activity, and that paging grows the list from 20 to 21.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Mall.MallScreens;

import org.junit.Test;

public class MyCouponListActivityTest extends MallScreens {

    /** The list of the tab for a coupon state (1 未使用, 2 已使用, 3 已失效) of the coupon page. */
    static RecyclerView list(MyCouponListFragment page, int state) {
        // The pause comes first because the child tabs and their views must exist before getView
        // can return a non-null view.
        later(100);
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            // States are 1-based while tab positions are 0-based, so tab n shows state n + 1.
            if (tab.getArguments().getInt("ARG_COUPON_STATE") == state) {
                return tab.getView().findViewById(R.id.couponListRecyclerView);
            }
        }
        throw new AssertionError("no tab for state " + state);
    }

    static MyCouponListFragment page(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCouponListFragment) {
                return (MyCouponListFragment) f;
            }
        }
        throw new AssertionError("no coupon page");
    }

    static String title(RecyclerView list, int position) {
        // Scrolling and pausing lay the row out first; otherwise findViewByPosition would return
        // null.
        list.scrollToPosition(position);
        later(100);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.subTitleTextView)).getText().toString();
    }

    @Test
    public void myCouponsByStateInTheirTabsFromTheMyselfTab() {
        login(USER_TEL);
        MainActivity main = mainTab(3);
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        // Menu item 2 shows the coupon page inside the main screen instead of starting a new
        // activity.
        tap(menu, 2);
        MyCouponListFragment page = page(main);
        View view = page.getView();
        assertEquals("优惠券", ((TextView) view.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        String[] names = {"保养优惠券", "洗车券", "春节特惠券"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(tab, ((ViewPager) view.findViewById(R.id.viewPager)).getCurrentItem());
            RecyclerView list = list(page, tab + 1);
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(names[tab], title(list, 0));
        }
        assertEquals("已失效", tabs.getTabAt(2).getText().toString());

        // Hosted in the main screen, back removes the fragment and leaves the main screen running;
        // the route test checks that the same button finishes its own host.
        click(view.findViewById(R.id.backButton));
        assertFalse(page.isAdded());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theRouteHostsTheSamePageAndBackClosesItEvenWhileItLoads() {
        login(USER_TEL);
        MyCouponListActivity screen = open("my/coupon", null);
        click(page(screen).getView().findViewById(R.id.backButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        // This user has more coupons than one page holds. The first page is 20, and scrolling to
        // index 19 loads one more, the 21st.
        login("13800000004");
        MyCouponListActivity screen = open("my/coupon", null);
        RecyclerView list = list(page(screen), 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        later(100);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("四轮定位活动券(第21期)", title(list, 20));
    }
}
