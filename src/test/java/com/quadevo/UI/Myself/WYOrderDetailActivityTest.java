/*
 * Tests the wallet order detail screen, which is opened by route with a query type, an id and a
 * style in its bundle. openDetail waits until both the pay-mode list and the payment info are
 * filled before a test acts, and pay taps a pay-mode row and then the submit button. The tests
 * cover repaying a car's owed orders as the owner, paying a waiting order with the pay password,
 * refusing it, the staff's five pay modes and the redirect to login.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;
import com.quadevo.UI.User.LoginActivity;
import com.quadevo.UI.View.QRScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WYOrderDetailActivityTest extends TaoPeiWalletScreenTest {

    /**
     * In these tests, type 1 with an order id opens one order, and type 0 with an empty id opens
     * the repayment of what the logged-in user owes.
     */
    private WYOrderDetailActivity openDetail(int type, String id, int style) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_WYORDER_QUERY_TYPE", type);
        bundle.putString("ARG_WYORDER_QUERY_ID", id);
        bundle.putInt("ARG_STYLE", style);
        WYOrderDetailActivity a = open("wyorder/detail", bundle);
        RecyclerView modes = a.findViewById(R.id.paymentsModeRecyclerView);
        TextView info = a.findViewById(R.id.paymentsInfoTextView);
        // the pay modes and the order (shown with its payment info) are two requests
        waitUntil(() -> modes.getAdapter().getItemCount() > 0 && info.length() > 0);
        return a;
    }

    /** Chooses the pay mode at that row and confirms. */
    private static void pay(WYOrderDetailActivity a, int row) {
        // The row must be chosen before the submit, or the screen only tips that no mode is
        // chosen.
        tap(a.findViewById(R.id.paymentsModeRecyclerView), row);
        click(a, R.id.submitButton);
    }

    @Test
    public void repaysEveryOwedOrderWhereTheThirdPartyChannelsLeaveItUnpaid() {
        login(USER_TEL);
        WYOrderDetailActivity a = openDetail(0, "", 0);
        String summary = ((TextView) a.findViewById(R.id.paymentsInfoTextView)).getText().toString();
        // The summary is checked only by its prefix and its principal amount, so the rest of the
        // text may vary; passing the summary as the message prints it on failure.
        assertTrue(summary, summary.startsWith("还款详情：京A12345共计1个订单") && summary.contains("本金: ￥860.0"));
        // 支付宝还款, 微信还款, 银联支付
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.paymentsModeRecyclerView)).getAdapter().getItemCount());
        // Submitting with no row chosen gives the choose-a-mode tip.
        click(a, R.id.submitButton);
        assertEquals("请选择支付方式", tipOf(a));

        // Row 1 is expected to come back only with the not-installed tip.
        pay(a, 1);
        assertEquals("微信未安装", tipOf(a));
        // Row 2 needs a payment plugin, so the screen asks in an alert dialog whether to install
        // it and stays open.
        pay(a, 2);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(a.isFinishing());
    }

    /** Order 8: made at store 1 for the user's car 京B67890, waiting for him to pay it from his wallet. */
    private WYOrderDetailActivity openWaitingOrder() {
        // Type 1 with id 8 in style 1.
        return openDetail(1, "8", 1);
    }

    /**
     * Row 0 opens a MaterialDialog with a text input; the password is typed there and the positive
     * button is pressed.
     */
    private static void payWithPassword(WYOrderDetailActivity a, String password) {
        pay(a, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    @Test
    public void paysAWaitingOrderWithThePayPassword() {
        login(USER_TEL);
        WYOrderDetailActivity a = openWaitingOrder();
        assertEquals("京B67890", ((TextView) a.findViewById(R.id.carLicenseTextView)).getText().toString());
        assertEquals("服务项目 小保养\n配件名称 机油滤清器", ((TextView) a.findViewById(R.id.orderDetailTextView)).getText().toString());
        // An empty password cancels the payment at once, without a request.
        payWithPassword(a, "");
        assertEquals("支付取消", tipOf(a));
        // A wrong password is refused by the server, so the wait polls for that tip.
        payWithPassword(a, "000000");
        waitUntil(() -> "支付密码错误".equals(tipOf(a)));
        // The right pay password completes the payment, and the screen finishes.
        payWithPassword(a, "666666");
        waitUntil(a::isFinishing);
    }

    @Test
    public void theOwnerRefusesToPay() {
        login(USER_TEL);
        WYOrderDetailActivity a = openWaitingOrder();
        // A waiting order opened in style 1 shows a cancel button, and pressing it finishes the
        // screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cancelButton).getVisibility());
        click(a, R.id.cancelButton);
        waitUntil(a::isFinishing);
    }

    @Test
    public void theStoreScansTheCustomersCodeAsksTheOwnerToPayOrTakesCash() throws Exception {
        login(STAFF_TEL);
        WYOrderDetailActivity a = openWaitingOrder();
        // 支付宝扫码, 微信扫码, 无忧币支付, 无忧币支付(请车主确认), 现金支付
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.paymentsModeRecyclerView)).getAdapter().getItemCount());
        // Row 0 opens the QR scanner, and the scanned code is sent on to the scan-pay channel.
        pay(a, 0);
        QRScanActivity scan = next(a);
        scan(scan, "286912345678901234");
        // the scan-pay channel can't be reached here
        waitUntil(() -> "无法连接扫码支付渠道，请选择其他支付方式".equals(tipOf(a)));

        // Row 3 asks the owner to confirm and finishes the screen.
        pay(a, 3);
        waitUntil(a::isFinishing);

        // A second screen is opened because the first has finished; row 4 takes cash and only
        // tips.
        WYOrderDetailActivity b = openWaitingOrder();
        pay(b, 4);
        waitUntil(() -> "已选择现金收款，请引导用户支付".equals(tipOf(b)));
    }

    @Test
    public void loginIsRequired() {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_WYORDER_QUERY_TYPE", 1);
        bundle.putString("ARG_WYORDER_QUERY_ID", "8");
        bundle.putInt("ARG_STYLE", 1);
        WYOrderDetailActivity a = open("wyorder/detail", bundle);
        // Without a login the screen starts the login screen instead.
        params(a, LoginActivity.class);
    }
}
