/*
 * Tests the order page in its two modes. PARAM_STYLE 1 calculates a new order, from a product and
 * SKU or from cart ids, and submits it; PARAM_STYLE 0 shows a saved order by its id, with the
 * action its status allows. Store orders take a coupon and a chosen store, and express orders take
 * a chosen address. Submitting finishes the page and starts OrderPayActivity with the whole order,
 * or with only its id for a cart order. Stores and addresses are picked on other screens, which
 * write the choice back to this still-open page.
 */
package com.quadevo.UI.Mall;

import static com.quadevo.UI.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.R;
import com.quadevo.UI.Myself.AddressManageActivity;
import com.quadevo.UI.Myself.OrderEvaluateActivity;
import com.quadevo.UI.Store.StoreActivity;
import com.quadevo.UI.Store.StoreDetailActivity;
import com.quadevo.UI.ScreenTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@Config(qualifiers = "w360dp-h1000dp")
public class OrderDetailActivityTest extends ScreenTest {

    /** The order page's bundle as the product page's 立即购买 sends it. */
    static Bundle calculation(int productId, int skuId, int number) {
        Product product = new Product();
        product.setId(productId);
        ProductSKU sku = new ProductSKU();
        sku.setId(skuId);
        Bundle bundle = new Bundle();
        // PARAM_STYLE 1 asks for a new order to be calculated, while view() below asks with 0 for
        // a saved one to be shown.
        bundle.putInt("PARAM_STYLE", 1);
        bundle.putSerializable("PARAM_PRODUCT", product);
        bundle.putSerializable("PARAM_SKU", sku);
        // The product and SKU objects carry only their ids; everything shown on the page comes
        // back from the server.
        bundle.putInt("PARAM_SKU_NUMBER", number);
        return bundle;
    }

    private OrderDetailActivity calculate(int productId, int skuId, int number) {
        return open("order/detail", calculation(productId, skuId, number));
    }

    /** The order page as a push message (or the unhandled-orders dialog) opens it: the order id only. */
    private OrderDetailActivity view(int orderId) {
        Order order = new Order();
        order.setId(orderId);
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STYLE", 0);
        bundle.putSerializable("PARAM_ORDER", order);
        return open("order/detail", bundle);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitForText(final OrderDetailActivity detail, final int id, final String text) {
        // Waits until the view's text equals the expected string exactly, so a different price
        // format keeps it waiting.
        waitUntil(() -> text(detail.findViewById(id)).equals(text));
    }

    /** Submits the order and answers the pay screen's intent. */
    private static Intent submit(OrderDetailActivity detail) {
        // sureButton submits a new order here; on a saved order the same button performs the step
        // its status allows.
        click(detail, R.id.sureButton);
        waitUntil(detail::isFinishing);
        // getNextStartedActivity consumes the intent, so any later call sees the one started after
        // it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What the customer-service chat (opened by MainActivity) is handed. */
    public static class Chats {
        /**
         * Set on each OpenSobotChatEvent while registered, so it holds only the latest event.
         */
        Event.OpenSobotChatEvent last;

        @Subscribe
        public void onOpenSobotChatEvent(Event.OpenSobotChatEvent event) {
            last = event;
        }
    }

    @Test
    public void aStoreOrderTakesTheCouponOffAndTheStorePicked() {
        login(USER_TEL);
        // Product 1 with SKU 101, one piece, shows 349.0 with the preselected coupon applied.
        // Unticking the coupon raises the total to 379.0, so the coupon is worth 30.
        OrderDetailActivity detail = calculate(1, 101, 1);
        waitForText(detail, R.id.allPriceTextView, "实付：349.0元");
        assertTrue(((CheckBox) detail.findViewById(R.id.storeModeCheckBox)).isChecked());
        assertEquals("快修车服务中心(朝阳店)", text(detail.findViewById(R.id.storeNameTextView)));

        RecyclerView coupons = detail.findViewById(R.id.couponListRecyclerView);
        // The first coupon starts ticked. The remark typed before the tap must survive the
        // recalculation that the tap causes.
        assertTrue(((CheckBox) coupons.getChildAt(0).findViewById(R.id.couponCheckBox)).isChecked());
        ((EditText) detail.findViewById(R.id.remarkEditText)).setText("下午到店");
        tapRow(coupons, 0);
        waitForText(detail, R.id.allPriceTextView, "实付：379.0元");
        assertEquals("下午到店", text(detail.findViewById(R.id.remarkEditText)));

        click(detail, R.id.rl_store);
        Intent stores = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("ORDER", stores.getBundleExtra("PARAMS").getString("ARG_SOURCE"));
        assertEquals(1, stores.getBundleExtra("PARAMS").getInt("ARG_PROD_ID"));
        // the store list opens the store's page in ORDER mode, whose 选择 answers the order page
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", "ORDER");
        // store_id is put as a long, the same type the order page's store row sends it as.
        bundle.putLong("store_id", 2);
        StoreDetailActivity store = open("store/detail", bundle);
        waitUntil(() -> store.findViewById(R.id.rl_select).getVisibility() == View.VISIBLE);
        click(store, R.id.selectButton);
        // Selecting the store writes back to the order page, which is still open, and its store
        // name changes to store 2's.
        assertEquals("快修车服务中心(海淀店)", text(detail.findViewById(R.id.storeNameTextView)));

        Bundle pay = submit(detail).getBundleExtra("PARAMS");
        // A single-product order sends PARAM_SOURCE 0 with the whole order; the cart order below
        // sends 1 with PARAM_ORDER_ID instead.
        assertEquals(0, pay.getInt("PARAM_SOURCE"));
        Order order = (Order) pay.getSerializable("PARAM_ORDER");
        // The store mode used in this order is submitted as order type 1, together with the store
        // picked last.
        assertEquals(1, order.getOrderType());
        assertEquals(2, order.getStore().getId());
        assertTrue(order.getId() > 0);
    }

    @Test
    public void anExpressOrderGoesToTheAddressPicked() {
        login(USER_TEL);
        // Product 5 defaults to express delivery and costs 198.0 for two pieces, with no coupon
        // section shown.
        OrderDetailActivity detail = calculate(5, 501, 2);
        waitForText(detail, R.id.allPriceTextView, "实付：198.0元");
        assertTrue(((CheckBox) detail.findViewById(R.id.expressModeCheckBox)).isChecked());
        assertEquals("收货人: 张三", text(detail.findViewById(R.id.userNameTextView)));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_coupon).getVisibility());

        click(detail, R.id.rl_address);
        AddressManageActivity addresses = next(detail);
        RecyclerView list = addresses.findViewById(R.id.addressRecyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        // Opened from the order page, the address list shows a select area on its rows. Selecting
        // row 1 finishes the list and writes that address back.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selectRelativeLayout).getVisibility());
        click(list.getChildAt(1).findViewById(R.id.selectButtonRelativeLayout));
        assertTrue(addresses.isFinishing());
        assertEquals("收货地址: 北京市海淀区中关村大街1号", text(detail.findViewById(R.id.addressTextView)));

        Order order = (Order) submit(detail).getBundleExtra("PARAMS").getSerializable("PARAM_ORDER");
        // The address picked, the second one, is sent as the order's contact with id 2.
        assertEquals(2, order.getContact().getId());
    }

    @Test
    public void aCartOrderIsCalculatedAndSubmitted() {
        login(USER_TEL);
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_STYLE", 1);
        bundle.putInt("PARAM_SOURCE", 1);
        bundle.putSerializable("PARAM_CARTIDS", new ArrayList<>(Arrays.asList(1, 2)));
        OrderDetailActivity detail = open("order/detail", bundle);
        waitForText(detail, R.id.allPriceTextView, "实付：￥443.0");
        RecyclerView lines = detail.findViewById(R.id.productListRecyclerView);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("收货人: 张三", text(detail.findViewById(R.id.userNameTextView)));

        Bundle pay = submit(detail).getBundleExtra("PARAMS");
        assertEquals(1, pay.getInt("PARAM_SOURCE"));
        assertTrue(pay.getInt("PARAM_ORDER_ID") > 0);
    }

    @Test
    public void anOrderNeedsAnAddressOrAStore() {
        login(STAFF_TEL);
        OrderDetailActivity detail = calculate(5, 501, 1);
        // For this account the express product starts with no address, so submitting stops at
        // 请选择地址 without finishing.
        waitForText(detail, R.id.addressTextView, "请选择收货地址");
        click(detail, R.id.sureButton);
        assertEquals("请选择地址", tipOf(detail));

        // Product 5 offers no store service. Switching to store mode shows a tip and leaves no
        // store chosen, so submitting then asks for a store.
        click(detail, R.id.storeModeRelativeLayout);
        waitUntil(() -> "该商品暂不支持到店服务".equals(tipOf(detail)));
        assertEquals("请选择服务门店", text(detail.findViewById(R.id.storeChooseStatusTextView)));
        click(detail, R.id.sureButton);
        assertEquals("请选择门店", tipOf(detail));
        // Neither refusal finishes the page, so no pay screen is started.
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void anOrderOpenedByItsIdIsReceivedThenEvaluated() {
        login(USER_TEL);
        OrderDetailActivity detail = view(3);
        // Order 3 is awaiting receipt, so its main button reads 确认收货. Confirming moves it to 待评价,
        // and the same button then opens the evaluation page for that order number.
        waitForText(detail, R.id.sureButton, "确认收货");
        assertEquals("订单号:20261115100003", text(detail.findViewById(R.id.orderNoTextView)));
        assertEquals("待收货", text(detail.findViewById(R.id.statusDescTextView)));

        click(detail, R.id.sureButton);
        waitForText(detail, R.id.sureButton, "去评价");
        assertEquals("待评价", text(detail.findViewById(R.id.statusDescTextView)));
        click(detail, R.id.sureButton);
        OrderEvaluateActivity evaluate = next(detail);
        assertEquals("订单号:20261115100003", text(evaluate.findViewById(R.id.orderNoTextView)));
    }

    @Test
    public void anUnpaidOrderGoesToPayOrToCustomerServiceAndAStoreOrderShowsItsCodeAndStore() {
        login(USER_TEL);
        OrderDetailActivity unpaid = view(1);
        // Order 1 is unpaid, so its button starts the pay screen with that order. The service link
        // posts an OpenSobotChatEvent with the product name as title and the order number as note.
        waitForText(unpaid, R.id.sureButton, "去付款");
        click(unpaid, R.id.sureButton);
        Order order = (Order) shadowOf(unpaid).getNextStartedActivity().getBundleExtra("PARAMS").getSerializable("PARAM_ORDER");
        assertEquals(1, order.getId());
        Chats chats = new Chats();
        // The receiver is registered only around the tap, so Chats.last holds the event that this
        // tap posts.
        EventBus.getDefault().register(chats);
        click(unpaid, R.id.ll_kf);
        EventBus.getDefault().unregister(chats);
        assertEquals("米其林轮胎", chats.last.title);
        assertEquals("订单号：20261201100001", chats.last.note);

        // Order 2 is a store order awaiting installation. It shows its service code and no action
        // button, and its store row opens that store's page with store_id 1.
        OrderDetailActivity store = view(2);
        waitForText(store, R.id.statusDescTextView, "待安装");
        assertEquals("服务码: 3658 12", text(store.findViewById(R.id.orderCodeTextView)));
        assertEquals(View.GONE, store.findViewById(R.id.sureButton).getVisibility());
        click(store, R.id.rl_store);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getBundleExtra("PARAMS").getLong("store_id"));
    }
}
