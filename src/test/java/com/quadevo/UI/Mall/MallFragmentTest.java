/*
 * Tests the mall tab of MainActivity against the stub server's data: the home lists and banner,
 * taps on an ad, a category or the long ad, the error layout and refresh, the cart and message
 * badges that ask for login first, and the hot search keywords. It also covers a coupon popup that
 * is not shown again once its cached flag is set, and the dialog for unhandled orders. Taps are
 * checked through started(), which takes the next started intent of a given class. Orders are read
 * through table("orders"), so marking an order checked shows up in the server's data.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevo.Const.Const;
import com.quadevo.Models.Order;
import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.User.LoginActivity;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.UI.View.TagCloudView;
import com.quadevo.Utils.ACache;
import com.quadevo.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MallFragmentTest extends MainScreen {

    /**
     * Searches the whole activity's views rather than one tab's, so it returns the first view with
     * that id.
     */
    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    @Test
    public void homePageShowsTheServersDataAndOpensWhatIsTapped() {
        launch();
        waitUntil(() -> list(R.id.hotProductRecyclerView).getAdapter().getItemCount() > 0);
        assertEquals(6, list(R.id.hotProductRecyclerView).getAdapter().getItemCount());
        assertEquals(5, list(R.id.ProductCategoriesRecyclerView).getAdapter().getItemCount());
        assertEquals(2, list(R.id.hotDiscussRecyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_coupon).getVisibility());

        // the head ad on show is the first one (the cycling pager's pages are one past the ads)
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.imageCycleViewPager)).getChildAt(0);
        // The page on show is the child whose left edge equals the pager's scroll offset. Only
        // that child is clicked, because the others are off screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent byTag = started(ProductListActivity.class);
        // The first ad opens the product list by tag, with query_type 2 and keywords "1".
        assertEquals(2, params(byTag).getInt("query_type"));
        assertEquals("1", params(byTag).getString("keywords"));

        // Category row 2, the third row, opens the product list with keywords "3".
        tapRow(list(R.id.ProductCategoriesRecyclerView), 2);
        assertEquals("3", params(started(ProductListActivity.class)).getString("keywords"));
        main.findViewById(R.id.adImageViewLong).performClick();
        assertEquals(1, params(started(ProductDetailActivity.class)).getInt("product_id"));
    }

    @Test
    public void failedHomePageShowsTipAndRefreshes() throws Exception {
        launch();
        waitUntil(() -> list(R.id.hotProductRecyclerView).getAdapter().getItemCount() == 6);
        // The home page loaded once before the server stops, so the tip has to come from the
        // reload that tapping tab 0 again starts.
        server.stop();
        tab(0);
        waitUntil(() -> "获取信息失败!".equals(tipOf(main)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.errorRelativeLayout).getVisibility());

        server = new StubServer().start(Const.PORT);
        main.findViewById(R.id.refreshButton).performClick();
        waitUntil(() -> list(R.id.hotProductRecyclerView).getAdapter().getItemCount() == 6);
    }

    @Test
    public void badgesNeedLoginAndThenShowCartAndMessageCounts() {
        launch();
        TextView cart = main.findViewById(R.id.badgeTextView);
        TextView messages = main.findViewById(R.id.messageBadgeTextView);
        // While logged out the cart badge stays hidden. Tapping the right-hand cart area shows a
        // dialog whose positive button starts the login screen.
        assertEquals(View.GONE, cart.getVisibility());
        main.findViewById(R.id.rightRelativeLayout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> started(LoginActivity.class) != null);

        login(USER_TEL);
        // Tapping the tab again after login reloads it, and the badges then show a cart count of 3
        // and a message count of 2.
        tab(0);
        waitUntil(() -> cart.getVisibility() == View.VISIBLE && messages.getVisibility() == View.VISIBLE);
        assertEquals("3", cart.getText().toString());
        assertEquals("2", messages.getText().toString());
    }

    @Test
    public void hotSearchKeywordsSearchTheMall() {
        launch();
        TagCloudView hot = main.findViewById(R.id.hotKeywordsTagCloudView);
        // The server returns four hot keywords. Focusing the search box shows the search panel
        // that holds them.
        waitUntil(() -> hot.getChildCount() == 4);
        main.findViewById(R.id.navSearchEditText).requestFocus();
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchContentRelativeLayout).getVisibility());

        hot.getChildAt(1).performClick();
        Intent search = started(ProductListActivity.class);
        // A hot keyword searches with query_type 1 and the keyword itself as text; here that is
        // the second tag.
        assertEquals(1, params(search).getInt("query_type"));
        assertEquals("洗车", params(search).getString("keywords"));
    }

    @Test
    public void couponPopupOpensTheCouponListOnce() {
        login(USER_TEL);
        launch();
        waitUntil(() -> started(CouponListActivity.class) != null);
        // Once the popup has opened the coupon list, "true" is cached under HAS_COUPON. The
        // relaunch below keeps that cache and starts no coupon list.
        assertEquals("true", ACache.get(main).getAsString("HAS_COUPON"));

        closeMain();
        launch();
        waitUntil(() -> list(R.id.hotProductRecyclerView).getAdapter().getItemCount() > 0);
        assertNull(started(CouponListActivity.class));
    }

    @Test
    public void oneUnhandledOrderIsMarkedAndOpened() {
        // Unmarking the first stored order leaves one unhandled order, so the dialog counts 1. Its
        // right button marks that order checked on the server and opens its detail.
        table("orders").getJSONObject(0).put("checked", false);
        login(USER_TEL);
        launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof KXDialog);
        KXDialog dialog = (KXDialog) ShadowDialog.getLatestDialog();
        assertEquals("有1条未处理的订单", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());

        dialog.findViewById(R.id.rightButton).performClick();
        waitUntil(() -> table("orders").getJSONObject(0).getBooleanValue("checked"));
        Intent detail = started(OrderDetailActivity.class);
        assertEquals(1, ((Order) params(detail).getSerializable("PARAM_ORDER")).getId());
    }

    @Test
    public void ignoringUnhandledOrdersMarksThemAll() {
        table("orders").getJSONObject(0).put("checked", false);
        table("orders").getJSONObject(1).put("checked", false);
        login(USER_TEL);
        launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof KXDialog);
        KXDialog dialog = (KXDialog) ShadowDialog.getLatestDialog();
        assertEquals("有2条未处理的订单", ((TextView) dialog.findViewById(R.id.messageTextView)).getText().toString());

        // The left button marks every unhandled order, both of them here, and opens no detail.
        dialog.findViewById(R.id.leftButton).performClick();
        waitUntil(() -> table("orders").getJSONObject(0).getBooleanValue("checked")
                && table("orders").getJSONObject(1).getBooleanValue("checked"));
        assertNull(started(OrderDetailActivity.class));
    }
}
