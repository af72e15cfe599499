/*
 * Checks the product list screen against the stub server for each bundle it can be opened with.
 * query builds that bundle. rows() waits until the list has items or the empty view shows, so
 * counts are read only after the first answer. The tests cover paging to the end, the title and
 * toolbar icon per query type, empty and last-page answers, a stopped server with retry, the cart
 * badge by login state, the coupon tip after payment, and asking for an unlisted product.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quadevo.Api.Pay.PayOrderApi;
import com.quadevo.Const.Const;
import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.ShoppingCart.AddFindProductActivity;
import com.quadevo.UI.ShoppingCart.ShoppingCartActivity;
import com.quadevo.UI.User.LoginActivity;
import com.quadevo.server.StubServer;

import org.junit.Test;

public class ProductListActivityTest extends MallScreens {

    /** The bundle MallFragment, CouponList and StoreManage send. */
    static Bundle query(int type, String keywords, int source) {
        // keywords is sent for every type. The cases below fill it with search text, a number or
        // the staff token.
        Bundle bundle = new Bundle();
        bundle.putInt("query_type", type);
        bundle.putString("keywords", keywords);
        bundle.putInt("PARAM_SOURCE", source);
        return bundle;
    }

    static RecyclerView rows(ProductListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.productListRecyclerView);
        // Either condition ends the wait, so an empty result does not hang. Callers then check
        // which one happened.
        waitUntil(() -> list.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        return list;
    }

    static String title(ProductListActivity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void allProductsFromTheMallTabLoadPageByPageUntilTheEndAndOpenOne() {
        MainActivity main = mainTab(0);
        waitUntil(() -> main.findViewById(R.id.ll_allproducts).isShown());
        click(main.findViewById(R.id.ll_allproducts));
        ProductListActivity screen = next(main);
        RecyclerView list = rows(screen);
        assertEquals("全部商品", title(screen));
        // The first page holds 20 items. Scrolling to row 19 loads the next page for a total of
        // 23, and scrolling to row 22 loads nothing more.
        assertEquals(20, list.getAdapter().getItemCount());

        list.scrollToPosition(19);
        later(100);
        waitUntil(() -> list.getAdapter().getItemCount() == 23);
        list.scrollToPosition(22);
        later(100);
        assertEquals(23, list.getAdapter().getItemCount());

        // The first row is product 1, sent with source 0.
        tap(list, 0);
        Bundle detail = nextBundle(screen, ProductDetailActivity.class);
        assertEquals(1, detail.getInt("product_id"));
        assertEquals(0, detail.getInt("PARAM_SOURCE"));
    }

    @Test
    public void eachQueryTypeListsItsProductsUnderItsTitle() {
        String staffToken = login(STAFF_TEL).getToken();
        // Each row holds the query type, keywords, source, expected title, expected item count,
        // and whether the toolbar right button has a drawable. Type 5 sends the staff token as
        // keywords with source 1.
        Object[][] cases = {
                {1, "轮胎", 0, "轮胎", 1, true},
                {2, "4", 0, "商品列表", 2, true},
                {4, "2", 0, "优惠券商品", 1, false},
                {5, staffToken, 1, "帮用户下单", 3, false},
        };
        for (Object[] c : cases) {
            ProductListActivity screen = open("product/list", query((int) c[0], (String) c[1], (int) c[2]));
            assertEquals(c[4], rows(screen).getAdapter().getItemCount());
            assertEquals(c[3], title(screen));
            assertEquals(c[5], ((ImageButton) screen.findViewById(R.id.toolbar_right_btn)).getDrawable() != null);
        }
    }

    @Test
    public void code332NoProductShowsTheEmptyViewWithoutTip() {
        // A search with no match shows the empty view and no tip.
        ProductListActivity screen = open("product/list", query(1, "飞机", 0));
        rows(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
        assertNull(tipOf(screen));
    }

    @Test
    public void code333AfterTheLastPageKeepsTheListAsItIs() {
        ProductListActivity screen = open("product/list", query(2, "4", 0));
        RecyclerView list = rows(screen);
        // Asking for more after a single page of 2 keeps the 2 items and shows neither the empty
        // view nor a tip.
        screen.onLoadMoreRequested();
        later(500);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.noDataView).getVisibility());
        assertNull(tipOf(screen));
    }

    @Test
    public void unreachableServerShowsTheTipAndTheRefreshButtonRetries() throws Exception {
        // Stopping the shared server makes the first load fail. A new StubServer on the same
        // Const.PORT is stored back in the field, so the refresh button then loads the 20 items.
        server.stop();
        ProductListActivity screen = open("product/list", query(3, "", 0));
        waitUntil(() -> tipOf(screen) != null);
        assertEquals("获取商品列表失败!", tipOf(screen));
        assertEquals(View.VISIBLE, screen.errorRelativeLayout.getVisibility());

        server = new StubServer().start(Const.PORT);
        screen.refreshButton.performClick();
        assertEquals(20, rows(screen).getAdapter().getItemCount());
    }

    @Test
    public void cartBadgeAndCartButtonFollowTheLogin() {
        // When logged out, the badge is gone and the cart button opens login. After login, a newly
        // opened screen shows 3 in the badge and opens the cart.
        ProductListActivity screen = open("product/list", query(3, "", 0));
        rows(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.badgeTextView).getVisibility());
        screen.findViewById(R.id.toolbar_right_area).performClick();
        nextBundle(screen, LoginActivity.class);

        login(USER_TEL);
        ProductListActivity again = open("product/list", query(3, "", 0));
        TextView badge = again.findViewById(R.id.badgeTextView);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        again.findViewById(R.id.toolbar_right_area).performClick();
        nextBundle(again, ShoppingCartActivity.class);
    }

    @Test
    public void paidOrderWithAGiftCouponOpensTheCouponTip() {
        String token = login(USER_TEL).getToken();
        // The payment call is made before the list opens. The list is then opened with
        // PARAM_COUPONORDER 1 and is expected to start OrderCouponTipActivity.
        call(new PayOrderApi(token, 1, 619f, 3));

        Bundle bundle = query(3, "", 0);
        bundle.putInt(ProductListActivity.PARAM_COUPONORDER, 1);
        ProductListActivity screen = open("product/list", bundle);
        waitUntil(() -> startedBy(screen) == OrderCouponTipActivity.class);
    }

    @Test
    public void askForAProductThatIsNotListed() {
        ProductListActivity screen = open("product/list", query(1, "飞机", 0));
        // The add button passes its screen's simple class name as ARGS_SOURCE_ACTIVITY.
        click(screen.findViewById(R.id.addProductButton));
        assertEquals("ProductListActivity", nextBundle(screen, AddFindProductActivity.class).getString("ARGS_SOURCE_ACTIVITY"));
    }
}
