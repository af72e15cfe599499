/*
 * Tests the coupon list screen reached four ways: from the mall tab's coupon banner, for one
 * product, for a list of coupon ids, and with no bundle. Rows arrive twenty at a time, and
 * scrolling to the last row fetches the rest. A row's button reads 领取 to receive, 去使用 once
 * received and 已领完 when none are left. Receiving while logged out posts an
 * OpenActivityFromFragmentEvent to the login route, which the test collects by registering itself
 * on EventBus. A stopped server shows the error tip and layout until the refresh button loads
 * again.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadevo.Api.Coupon.ReceiveCouponApi;
import com.quadevo.Const.Const;
import com.quadevo.Event.Event;
import com.quadevo.Models.Product;
import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CouponListActivityTest extends MallScreens {

    /**
     * The last routing event delivered to this test. The logged-out test reads it only after
     * waitUntil has seen it set.
     */
    private Event.OpenActivityFromFragmentEvent routed;

    @Subscribe
    public void onOpenActivityFromFragmentEvent(Event.OpenActivityFromFragmentEvent event) {
        routed = event;
    }

    /**
     * Returns the list only after its adapter holds at least one row, so counts read right after
     * the call come from a finished load.
     */
    static RecyclerView rows(CouponListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.couponListRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The button of the row at position, as the list shows it. */
    static Button button(RecyclerView list, int position) {
        // A RecyclerView lays out only rows near the visible range. The list is scrolled to the
        // row and the looper advanced 100 ms before findViewByPosition can return its view.
        list.scrollToPosition(position);
        later(100);
        return list.getLayoutManager().findViewByPosition(position).findViewById(R.id.gotButton);
    }

    static Bundle product(int id) {
        Product product = new Product();
        product.setId(id);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_PRODUCT", product);
        return bundle;
    }

    @Test
    public void allCouponsFromTheMallBannerPageByPageThenReceiveOneAndUseIt() {
        login(USER_TEL);
        MainActivity main = mainTab(0);
        waitUntil(() -> main.findViewById(R.id.ll_coupon).isShown());
        click(main.findViewById(R.id.ll_coupon));
        CouponListActivity screen = next(main);
        RecyclerView list = rows(screen);
        assertEquals("领取优惠券", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // The first page holds 20 rows. Scrolling to position 19, the last row, loads the next
        // page and brings the total to 24.
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(19);
        later(100);
        waitUntil(() -> list.getAdapter().getItemCount() == 24);

        assertEquals("已领完", button(list, 4).getText().toString());
        assertFalse(button(list, 4).isEnabled());
        Button first = button(list, 0);
        assertEquals("领取", first.getText().toString());
        click(first);
        waitUntil(() -> "去使用".equals(button(list, 0).getText().toString()));
        assertEquals("领取优惠券成功", tipOf(screen));

        click(button(list, 0));
        // Using a received coupon opens the product list with query_type 4 and the coupon's id "1"
        // as keywords.
        Bundle products = nextBundle(screen, ProductListActivity.class);
        assertEquals(4, products.getInt("query_type"));
        assertEquals("1", products.getString("keywords"));
    }

    @Test
    public void couponsOfAProductAndUsingOneGoesBackToIt() {
        login(USER_TEL);
        CouponListActivity screen = open("coupon/list", product(1));
        RecyclerView list = rows(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        // For product 1, the row at position 1 is already received, so it reads 去使用; using it
        // finishes the screen and goes back to the product.
        assertEquals("去使用", button(list, 1).getText().toString());
        click(button(list, 1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void couponsByIdsAlsoWhenLoggedOutWhereReceivingAsksForTheLogin() {
        EventBus.getDefault().register(this);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PARAM_FILTER", new ArrayList<>(Arrays.asList("1", "2")));
        CouponListActivity screen = open("coupon/list", bundle);
        RecyclerView list = rows(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        click(button(list, 0));
        waitUntil(() -> routed != null);
        EventBus.getDefault().unregister(this);
        assertEquals("user/login", routed.path);
        assertEquals("请先登录", tipOf(screen));
    }

    @Test
    public void aCouponTakenMeanwhileIsRefusedWithTheServersMessage() {
        String token = login(USER_TEL).getToken();
        // A null bundle opens the list with no filter and gives the same first page of 20 that the
        // banner route shows.
        CouponListActivity screen = open("coupon/list", null);
        RecyclerView list = rows(screen);
        // Coupon 1 is received through the API behind the screen's back, so the row still shows
        // 领取. The tap then gets the server's refusal, and the label stays unchanged.
        call(new ReceiveCouponApi(token, 1));
        click(button(list, 0));
        waitUntil(() -> tipOf(screen) != null);
        assertEquals("您已领取过该优惠券", tipOf(screen));
        assertEquals("领取", button(list, 0).getText().toString());
    }

    @Test
    public void unreachableServerShowsTheTipAndTheRefreshButtonRetries() throws Exception {
        server.stop();
        CouponListActivity screen = open("coupon/list", null);
        waitUntil(() -> tipOf(screen) != null);
        assertEquals("获取优惠券列表失败!", tipOf(screen));
        assertEquals(View.VISIBLE, screen.errorRelativeLayout.getVisibility());
        // A fresh StubServer on Const.PORT makes the address reachable again before the refresh
        // button is tapped.
        server = new StubServer().start(Const.PORT);
        click(screen.refreshButton);
        assertEquals(20, rows(screen).getAdapter().getItemCount());
    }
}
