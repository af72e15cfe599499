package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Mall.MallScreens;

import org.junit.Test;

public class MyCouponListActivityTest extends MallScreens {

    /** The list of the tab for a coupon state (1 未使用, 2 已使用, 3 已失效). */
    static RecyclerView list(MyCouponListActivity screen, int state) {
        later(100);
        for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : host.getChildFragmentManager().getFragments()) {
                if (tab.getArguments().getInt("ARG_COUPON_STATE") == state) {
                    return tab.getView().findViewById(R.id.couponListRecyclerView);
                }
            }
        }
        throw new AssertionError("no tab for state " + state);
    }

    static String title(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(100);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.subTitleTextView)).getText().toString();
    }

    @Test
    public void myCouponsByStateInTheirTabs() {
        login(USER_TEL);
        MyCouponListActivity screen = open(MyCouponListActivity.class, null);
        View page = screen.findViewById(R.id.fl_container);
        assertEquals("优惠券", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        String[] names = {"保养优惠券", "洗车券", "春节特惠券"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            assertEquals(tab, ((ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
            RecyclerView list = list(screen, tab + 1);
            waitUntil(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(names[tab], title(list, 0));
        }
        assertEquals("已失效", tabs.getTabAt(2).getText().toString());

        click(page.findViewById(R.id.backButton));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        login("13800000004");
        MyCouponListActivity screen = open(MyCouponListActivity.class, null);
        RecyclerView list = list(screen, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        later(100);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("四轮定位活动券(第21期)", title(list, 20));
    }
}
