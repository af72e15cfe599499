/*
 * Drives the pay screen that an order submission leads to, under Robolectric. Each test logs in,
 * opens the order screen with a calculation bundle or a cart bundle, and submits it. It then waits
 * for the expected number of pay-mode rows, picks a mode by its row position, and checks the tip,
 * dialog or started screen that follows. dialog() reads only Robolectric's most recently created
 * dialog, so a check sees that one and no earlier one.
 */
package com.quadevo.UI.Mall;

import static com.quadevo.UI.Mall.OrderDetailActivityTest.text;
import static com.quadevo.UI.ScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The tall screen lets every pay-mode row exist as a laid-out child. submitted and the row lookups
 * by child index depend on those children.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class OrderPayActivityTest extends ScreenTest {

    /** Submits an order on the order page and opens the pay page it goes to. */
    private OrderPayActivity submitted(OrderDetailActivity detail, int modes) {
        // The total shows its 实付： prefix once the calculation has loaded, so the sure button is
        // not pressed before that.
        waitUntil(() -> text(detail.findViewById(R.id.allPriceTextView)).startsWith("实付："));
        click(detail, R.id.sureButton);
        // The order screen finishes once it has moved on to the pay screen, so the started pay
        // screen is read only after that.
        waitUntil(detail::isFinishing);
        OrderPayActivity pay = next(detail);
        RecyclerView list = pay.findViewById(R.id.paymentRecyclerView);
        // This waits on child count, not adapter count, so the rows are laid out and can be tapped
        // by position. The store order has 4 modes and the cart order has 3.
        waitUntil(() -> list.getChildCount() == modes);
        return pay;
    }

    /** A new store order for 机油保养套餐: its pay modes are 支付宝, 微信, 到店支付, 银联. */
    private OrderPayActivity storeOrder() {
        login(USER_TEL);
        // Four rows are expected, and the tests pick them by positions 0 to 3.
        return submitted(open("order/detail", OrderDetailActivityTest.calculation(1, 101, 1)), 4);
    }

    /**
     * mode is a row position in the pay-mode list, not a server code. The row is selected before
     * pay is pressed.
     */
    private static void pay(OrderPayActivity pay, int mode) {
        tapRow(pay.findViewById(R.id.paymentRecyclerView), mode);
        click(pay, R.id.payButton);
    }

    /**
     * Returns null unless the latest dialog is a KXDialog that is showing. A dismissed dialog or a
     * plain AlertDialog therefore reads as none, and waitUntil(() -> dialog() != null) waits for
     * one to appear.
     */
    private static KXDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof KXDialog && dialog.isShowing() ? (KXDialog) dialog : null;
    }

    @Test
    public void offlinePaymentLeavesTheOrderToBePaidAtTheStore() {
        OrderPayActivity pay = storeOrder();
        // Row 2 is checked to be 到店支付 before it is chosen, so a change in row order fails here
        // instead of paying with another mode.
        assertEquals("到店支付", text(((RecyclerView) pay.findViewById(R.id.paymentRecyclerView)).getChildAt(2)
                .findViewById(R.id.titleTextView)));
        pay(pay, 2);
        waitUntil(() -> dialog() != null);
        assertEquals("正在为您备货中，建议七天内前往门店付款并享受服务", text(dialog().findViewById(R.id.messageTextView)));
        assertEquals("继续逛", text(dialog().findViewById(R.id.rightButton)));

        // The left button, not the right 继续逛 one, leads to the order's detail screen, whose status
        // text is then awaited.
        click(dialog().findViewById(R.id.leftButton));
        OrderDetailActivity detail = next(pay);
        waitUntil(() -> text(detail.findViewById(R.id.statusDescTextView)).equals("待安装"));
    }

    @Test
    public void alipayCannotCompleteHere() {
        OrderPayActivity pay = storeOrder();
        pay(pay, 0);
        // the SDK has no Alipay to hand the payment to: it reports 支付失败, or 5000 (重复请求)
        waitUntil(() -> tipOf(pay) != null);
        // Any of the three tips passes. The tip itself is the assertion message, so a failure
        // shows which tip arrived.
        assertTrue(tipOf(pay), Arrays.asList("重复请求", "已取消支付", "支付失败").contains(tipOf(pay)));
        // Unlike mode 2, this mode leaves no KXDialog showing.
        assertTrue(dialog() == null);
    }

    @Test
    public void weChatIsNotInstalledAndItsResultsAreShown() {
        OrderPayActivity pay = storeOrder();
        pay(pay, 1);
        assertEquals("微信未安装", tipOf(pay));

        // WXPayEntryActivity is driven directly with a PayResp. errCode -2 gives the cancel tip
        // and -1 gives the failure tip, both shown on the pay screen, and the entry screen
        // finishes after handling the result.
        PayResp resp = new PayResp();
        resp.errCode = -2;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertEquals("已取消支付", tipOf(pay));
        // A fresh entry screen is built for the second result because the first one has finished.
        resp.errCode = -1;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertEquals("支付失败。请确认是否未安装微信或微信未登录?", tipOf(pay));
    }

    @Test
    public void unionPayAsksForItsPlugin() {
        OrderPayActivity pay = storeOrder();
        pay(pay, 3);
        // Mode 3 asks through a platform AlertDialog, for which dialog() would return null, so the
        // latest dialog is checked directly.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aModeMustBeChosenAndLeavingKeepsTheOrder() {
        OrderPayActivity pay = storeOrder();
        // Pressing pay with no row chosen gives a tip.
        click(pay, R.id.payButton);
        assertEquals("请选择支付方式", tipOf(pay));

        click(pay, R.id.backButton);
        assertEquals("确认要放弃付款？", text(dialog().findViewById(R.id.titleTextView)));
        // Confirming the leave starts the order detail screen and finishes the pay screen, so the
        // order stays reachable.
        click(dialog().findViewById(R.id.leftButton));
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aCartOrderShowsItsItemsAndTotal() {
        login(USER_TEL);
        Bundle bundle = new Bundle();
        // Style 1 and source 1 with cart ids 1 and 2 make a cart order. Its pay screen has 3
        // modes, lists the 2 cart lines and shows their combined total.
        bundle.putInt("PARAM_STYLE", 1);
        bundle.putInt("PARAM_SOURCE", 1);
        bundle.putSerializable("PARAM_CARTIDS", new ArrayList<>(Arrays.asList(1, 2)));
        OrderPayActivity pay = submitted(open("order/detail", bundle), 3);
        assertEquals("总价：443.0元", text(pay.findViewById(R.id.totalPriceTextView)));
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.productListRecyclerView)).getAdapter().getItemCount());
    }
}
