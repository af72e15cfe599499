package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quadevo.R;
import com.quadevo.UI.View.QRScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChoosePayTypeActivityTest extends StaffScreens {

    private StoreManageActivity menu;

    /** The pay screen of a new 350 yuan order for 张三 (a wallet user), as its list row opens it. */
    private ChoosePayTypeActivity payScreen() {
        menu = storeManage();
        Bundle bundle = new Bundle();
        bundle.putInt("ARGS_ORDER_ID", scanPayOrder(350));
        bundle.putDouble("ARGS_ORDER_PRICE", 350);
        ChoosePayTypeActivity pay = open("pay/choose_type", bundle);
        RecyclerView types = (RecyclerView) pay.findViewById(R.id.mainRecyclerView);
        waitUntil(() -> types.getAdapter().getItemCount() == 5);
        return pay;
    }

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
    public void theCustomersPaymentCodeIsTakenOnTheScanScreenAndSentForTheOrder() {
        ChoosePayTypeActivity pay = payScreen();
        tapMenu(pay, R.id.mainRecyclerView, "支付宝扫码");
        QRScanActivity scan = next(pay);
        click(scan, R.id.submitButton);
        assertEquals("请输入付款码", tipOf(scan));
        type(scan, R.id.codeEditText, "281234567890123456");
        click(scan, R.id.submitButton);
        assertTrue(scan.isFinishing());
        waitUntil(() -> "无法连接扫码支付渠道，请选择其他支付方式".equals(tipOf(pay)));
    }
}
