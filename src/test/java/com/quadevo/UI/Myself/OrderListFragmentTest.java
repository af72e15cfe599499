/*
 * Drives the user's order list under 我 → 我的订单 against the seeded server. Its tabs filter by state,
 * rows open the detail, payment or wallet-order screens, confirming receipt moves an order into
 * the evaluation tab, and scrolling to the end loads the next page. Each test logs in, builds a
 * fresh main screen and reaches the list through the bottom bar; the fragment is found among the
 * activity's fragments, and each tab's list is looked up by the ViewPager's switcher tag.
 */
package com.quadevo.UI.Myself;

import static com.quadevo.UI.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Order.SubmitOrderApi;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.Store;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Mall.OrderDetailActivity;
import com.quadevo.UI.Mall.OrderPayActivity;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.Call;

@Config(qualifiers = "w360dp-h800dp")
public class OrderListFragmentTest extends ScreenTest {

    private MainActivity main;
    /**
     * Set by openMyOrders; every helper below relies on it having run first.
     */
    private OrderListFragment orders;

    /** Opens 我 → 我的订单, as a user does. */
    private void openMyOrders() {
        // Robolectric's setup takes the activity through create, start, resume and visible, so
        // each test starts from a freshly shown main screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 3 of the bottom bar is the 我 tab.
        click(((LinearLayout) main.findViewById(R.id.bottomBar)).getChildAt(3));
        click(main, R.id.ll_myorder);
        // Keeps the last OrderListFragment found; if none was added, orders keeps its previous
        // value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            orders = f instanceof OrderListFragment ? (OrderListFragment) f : orders;
        }
    }

    /** The list of the tab at position, once it shows rows orders. */
    private RecyclerView tab(int position, int rows) {
        ((TabLayout) orders.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the page
        // fragment is found without going through the adapter.
        Fragment child = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        RecyclerView list = child.getView().findViewById(R.id.orderListRecyclerView);
        // Waits for the data and for laid-out rows: at least two, or all of them if fewer, so a
        // one-order tab needs one child and an eight-order tab needs two.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() >= Math.min(rows, 2));
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // Only rows already laid out have a view holder, so tests read rows 0 and 1, which tab
        // waits for.
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private static View view(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Takes the next started intent off the main activity's record, so each call consumes one
     * start.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void ordersAreListedByStateAndOpened() {
        login(USER_TEL);
        openMyOrders();
        RecyclerView all = tab(0, 8);
        // Rows run newest first: order 20261210100008 leads the all tab, and in the unpaid tab
        // order 8 sits above order 1.
        assertEquals("订单号: 20261210100008", text(all, 0, R.id.orderNoTextView));

        RecyclerView unpaid = tab(1, 2);
        assertEquals("订单号: 20261201100001", text(unpaid, 1, R.id.orderNoTextView));
        assertEquals("去付款", text(unpaid, 1, R.id.orderControlButton));
        assertEquals("2026-12-02 10:00:00", text(unpaid, 1, R.id.timeTextView));
        click(view(unpaid, 1, R.id.rootView));
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order inside the PARAMS bundle; only its id is checked
        // here.
        assertEquals(1, ((Order) detail.getBundleExtra("PARAMS").getSerializable("PARAM_ORDER")).getId());
        // a store's pay-later order waiting for its owner opens the wallet's order page
        assertEquals(View.GONE, view(unpaid, 0, R.id.orderControlButton).getVisibility());
        assertTrue(text(unpaid, 0, R.id.productSKUTextView).startsWith("配件名称: 机油滤清器"));
        click(view(unpaid, 0, R.id.rootView));
        // The wallet's order page gets the order id as a string, here 8, under
        // ARG_WYORDER_QUERY_ID.
        assertEquals("8", next().getBundleExtra("PARAMS").getString("ARG_WYORDER_QUERY_ID"));

        // The unpaid order's own 去付款 button goes to payment, not to the detail page.
        click(view(unpaid, 1, R.id.orderControlButton));
        Intent pay = next();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());

        assertEquals("待安装", text(tab(2, 1), 0, R.id.statusDescTextView));
    }

    @Test
    public void aReceivedOrderMovesToBeEvaluated() {
        login(USER_TEL);
        openMyOrders();
        RecyclerView sent = tab(3, 1);
        assertEquals("确认收货", text(sent, 0, R.id.orderControlButton));
        click(view(sent, 0, R.id.orderControlButton));
        // A confirmed order leaves the sent tab as soon as the answer arrives; the tip is read
        // from the main activity.
        waitUntil(() -> sent.getAdapter().getItemCount() == 0);
        assertEquals("已确认收货", tipOf(main));

        RecyclerView toEvaluate = tab(4, 2);
        // The just-received order 3 is now second in the to-evaluate tab, and its button opens
        // evaluation for that same order.
        assertEquals("订单号: 20261115100003", text(toEvaluate, 1, R.id.orderNoTextView));
        click(view(toEvaluate, 1, R.id.orderControlButton));
        Intent evaluate = next();
        assertEquals(OrderEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(3, ((Order) evaluate.getBundleExtra("PARAMS").getSerializable("PARAM_ORDER")).getId());
    }

    @Test
    public void moreOrdersLoadAtTheEndOfTheList() {
        User user = login(USER_TEL);
        // Twenty-one new orders on top of the eight seeded make 29; the first load shows 20, and
        // scrolling to row 19 fetches the other 9.
        for (int i = 0; i < 21; i++) {
            placeOrder(user);
        }
        openMyOrders();
        RecyclerView all = tab(0, 20);
        all.scrollToPosition(19);
        waitUntil(() -> all.getAdapter().getItemCount() == 29);
    }

    /** A store order for 汽车精洗, placed as the order page submits one. */
    private static void placeOrder(User user) {
        // Product 3 with SKU 301 at store 1, one unit, order type 1, filled in the way the order
        // page fills them.
        Product product = new Product();
        product.setId(3);
        ProductSKU sku = new ProductSKU();
        sku.setId(301);
        Store store = new Store();
        store.setId(1);
        Order order = new Order();
        order.setProduct(product);
        order.setSKU(sku);
        order.setSKUNumber(1);
        order.setOrderType(1);
        order.setStore(store);
        order.setRemark("");
        // A one-element array lets the anonymous callback set a flag the enclosing method can
        // read; waitUntil polls it.
        final boolean[] done = new boolean[1];
        new SubmitOrderApi(user.getToken(), order).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any network failure fails the test immediately.
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // The callback's own success flag must be set for the order to count as placed.
                assertTrue(isSuccessful());
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }
}
