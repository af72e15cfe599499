/*
 * Exercises the staff screen that confirms a service order by its code and the car's plate,
 * reached from the fifth row of the store order list. A known plate turns the submit button into
 * 订单确认完成 and reveals the licence row, and a second submit closes the screen and hides that row's
 * control button. An unknown plate asks for a licence photo first. Submit stays disabled until
 * both fields are filled, and a wrong code is refused without closing.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

import org.junit.Test;

public class OrderConfirmByAdminActivityTest extends StaffScreens {

    /**
     * Kept so a test can look at the list again after the confirm screen has closed.
     */
    private StoreOrderListActivity list;

    /** The confirm screen of the seeded service order (code 365812), opened from its list row. */
    private OrderConfirmByAdminActivity confirmScreen() {
        list = openStoreOrders();
        // Row index 4 of the five-row all tab is the seeded service order; its control button
        // starts the confirm screen.
        click(row(storeOrders(list, 5), 4).findViewById(R.id.orderControlButton));
        return next(list);
    }

    @Test
    public void theLicenceOfAKnownPlateIsFoundAndTheOrderIsConfirmed() {
        OrderConfirmByAdminActivity confirm = confirmScreen();
        type(confirm, R.id.orderCodeEditText, "365812");
        type(confirm, R.id.carLicenseEditText, "京A12345");
        click(confirm, R.id.submitButton);
        assertEquals("订单确认完成", text(confirm, R.id.submitButton));
        // Confirming takes two submits: the first checks the plate and shows the licence row, the
        // second confirms the order.
        waitUntil(() -> confirm.findViewById(R.id.rl_driving_license).getVisibility() == View.VISIBLE);
        click(confirm, R.id.submitButton);
        waitUntil(confirm::isFinishing);
        RecyclerView all = storeOrders(list, 5);
        waitUntil(() -> row(all, 4).findViewById(R.id.orderControlButton).getVisibility() == View.GONE);
    }

    @Test
    public void anUnknownPlateAsksForTheLicencePhotoThatIsTakenCroppedUploadedAndAdded() {
        OrderConfirmByAdminActivity confirm = confirmScreen();
        type(confirm, R.id.orderCodeEditText, "365812");
        type(confirm, R.id.carLicenseEditText, "京C99999");
        click(confirm, R.id.submitButton);
        // The plate is not on file, so the screen prompts for the licence photo instead of
        // offering confirmation.
        waitUntil(() -> "请上传行驶证".equals(tipOf(confirm)));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_driving_license).getVisibility());

        takeLicencePhoto(confirm);
        SimpleDraweeView licence = (SimpleDraweeView) confirm.findViewById(R.id.drivingLicenseImageView);
        // A controller on the drawee view is taken as the sign that the uploaded photo is now
        // shown.
        waitUntil(() -> licence.getController() != null);

        click(confirm, R.id.submitButton);
        waitUntil(confirm::isFinishing);
    }

    @Test
    public void submitNeedsCodeAndPlateUploadNeedsThePlateAndAWrongCodeIsRefused() {
        OrderConfirmByAdminActivity confirm = confirmScreen();
        // Neither an empty form nor the code alone enables submit, and upload checks for the plate
        // before anything else.
        assertFalse(confirm.findViewById(R.id.submitButton).isEnabled());
        type(confirm, R.id.orderCodeEditText, "000000");
        assertFalse(confirm.findViewById(R.id.submitButton).isEnabled());
        click(confirm, R.id.uploadButton);
        assertEquals("请填写车牌号", tipOf(confirm));
        type(confirm, R.id.carLicenseEditText, "京A12345");
        assertTrue(confirm.findViewById(R.id.submitButton).isEnabled());
        click(confirm, R.id.submitButton);
        waitUntil(() -> confirm.findViewById(R.id.rl_driving_license).getVisibility() == View.VISIBLE);
        click(confirm, R.id.submitButton);
        // A well-formed but wrong code passes the form checks and is refused only at the second
        // submit, leaving the screen open.
        waitUntil(() -> "服务码错误".equals(tipOf(confirm)));
        assertFalse(confirm.isFinishing());
    }
}
