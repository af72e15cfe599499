/*
 * Tests the staff pay-type screen for a new 350 yuan order. payScreen opens the store menu first
 * and keeps it in menu, because several choices finish the pay screen and show their tip on that
 * menu. It also keeps the new order id so the scan test can find its row in the orders table. The
 * tests cover cash, the wallet password dialog, asking the owner to confirm, the payment-code scan
 * through the camera, and a phone with no camera.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadevo.R;
import com.quadevo.UI.View.QRScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

public class ChoosePayTypeActivityTest extends StaffScreens {

    /**
     * Set by payScreen and read after the pay screen finishes, since that is where the success and
     * choice tips appear.
     */
    private StoreManageActivity menu;
    /**
     * Id of the order created by the latest payScreen call, used to pick its row out of the orders
     * table.
     */
    private int orderId;

    /** The pay screen of a new 350 yuan order for 张三 (a wallet user), as its list row opens it. */
    private ChoosePayTypeActivity payScreen() {
        menu = storeManage();
        Bundle bundle = new Bundle();
        // The order is created before the screen opens so that ARGS_ORDER_ID is a real id, and the
        // price passed matches the order's 350.
        orderId = scanPayOrder(350);
        bundle.putInt("ARGS_ORDER_ID", orderId);
        bundle.putDouble("ARGS_ORDER_PRICE", 350);
        ChoosePayTypeActivity pay = open("pay/choose_type", bundle);
        RecyclerView types = (RecyclerView) pay.findViewById(R.id.mainRecyclerView);
        // Waits for all five pay types so that tapMenu can find each label.
        waitUntil(() -> types.getAdapter().getItemCount() == 5);
        return pay;
    }

    /**
     * Each call taps the wallet option again and takes the newest dialog, so every step of the
     * password test works on a fresh dialog.
     */
    private static MaterialDialog passwordDialog(ChoosePayTypeActivity pay, String password) {
        tapMenu(pay, R.id.mainRecyclerView, "无忧币支付");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(password);
        return dialog;
    }

    @Test
    public void cashIsChosenAndStaffAreBackAtTheMenu() {
        ChoosePayTypeActivity pay = payScreen();
        assertEquals("待支付金额： ￥350.0", text(pay, R.id.totalPriceTipTextView));
        tapMenu(pay, R.id.mainRecyclerView, "现金支付");
        waitUntil(pay::isFinishing);
        assertEquals("已选择现金收款，请引导用户支付", tipOf(menu));
    }

    @Test
    public void theOwnersPasswordPaysAndAWrongOrEmptyOneIsToldAndForgottenOneIsReset() {
        ChoosePayTypeActivity pay = payScreen();
        // Sequence: a wrong password gets a tip after the reply, an empty one confirmed with
        // POSITIVE cancels, and NEUTRAL opens the reset page. The right password then pays,
        // finishing the screen with its tip on the menu.
        click(passwordDialog(pay, "111111").getActionButton(DialogAction.POSITIVE));
        waitUntil(() -> "支付密码错误".equals(tipOf(pay)));
        click(passwordDialog(pay, "").getActionButton(DialogAction.POSITIVE));
        assertEquals("支付取消", tipOf(pay));
        click(passwordDialog(pay, "").getActionButton(DialogAction.NEUTRAL));
        assertEquals(WYPayPasswordResetActivity.class.getName(), started(pay).getComponent().getClassName());
        click(passwordDialog(pay, "666666").getActionButton(DialogAction.POSITIVE));
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", tipOf(menu));
    }

    @Test
    public void waitingForTheOwnerSendsHimTheRequest() {
        ChoosePayTypeActivity pay = payScreen();
        tapMenu(pay, R.id.mainRecyclerView, "无忧币支付(请车主确认)");
        waitUntil(pay::isFinishing);
        assertEquals("提交成功，等待车主确认", tipOf(menu));
    }

    @Test
    public void theCustomersPaymentCodeIsReadByTheCameraAndSentForTheOrder() throws Exception {
        ChoosePayTypeActivity pay = payScreen();
        tapMenu(pay, R.id.mainRecyclerView, "支付宝扫码");
        QRScanActivity scan = next(pay);
        // The scanned code closes the scanner and releases the camera. The code is stored on the
        // order as user_code, even though the pay channel then fails with a tip.
        Camera camera = scan(scan, "286512345678901234");
        assertTrue(scan.isFinishing());
        assertTrue(shadowOf(camera).isReleased());
        waitUntil(() -> "无法连接扫码支付渠道，请选择其他支付方式".equals(tipOf(pay)));
        // findFirst().get() throws if no row has the order id, which fails the test rather than
        // comparing null.
        JSONObject order = (JSONObject) table("orders").stream()
                .filter(o -> ((JSONObject) o).getIntValue("id") == orderId).findFirst().get();
        assertEquals("286512345678901234", order.getString("user_code"));
    }

    @Test
    public void aPhoneWithoutACameraIsTold() throws Exception {
        // Removing the camera info leaves no camera, so startPreview returns null and the scanner
        // shows the no-camera tip.
        ShadowCamera.clearCameraInfo();
        QRScanActivity scan = open("qr/scan", null);
        assertNull(startPreview(scan));
        assertEquals("没有找到相机，无法扫码", tipOf(scan));
    }
}
