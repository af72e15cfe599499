/*
 * Tests the last step of creating a store order. The screen receives driver, car and more-info
 * objects, suggests the sum of parts and service (150 + 200 = 350.0), and on submit opens payment
 * with the new order id and that total. An empty or "." total gets the missing-total tip, and 0
 * gets the zero-total tip.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;
import com.quadevo.R;

import org.junit.Test;

public class CreateStoreOrderTotalPriceActivityTest extends StaffScreens {

    private CreateStoreOrderTotalPriceActivity totalPrice() {
        login(STAFF_TEL);
        User driver = new User();
        driver.setTel(USER_TEL);
        driver.setName("张三");
        CarLicense car = new CarLicense();
        car.setName("京A12345");
        car.setDrivingLicenseUrl("http://localhost/files/license1.png");
        CreateStoreOrderMoreInfo info = new CreateStoreOrderMoreInfo();
        info.setPartsPrice(150);
        info.setServicePrice(200);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARGS_DRIVER", driver);
        bundle.putSerializable("ARGS_CARLICENSE", car);
        bundle.putSerializable("ARGS_MOREINFO", info);
        return open("store/order_create/total_price", bundle);
    }

    @Test
    public void theSuggestedTotalIsSubmittedAndPaymentOpens() {
        CreateStoreOrderTotalPriceActivity screen = totalPrice();
        // The suggested total is the double 350 shown as text, hence "350.0".
        assertEquals("350.0", text(screen, R.id.totalPriceEditText));
        click(screen, R.id.submitButton);
        // Submitting waits on the server, so the started intent is awaited rather than read at
        // once.
        Intent pay = awaitStarted(screen);
        assertEquals(ChoosePayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBundleExtra("PARAMS").getInt("ARGS_ORDER_ID") > 0);
        assertEquals(350, pay.getBundleExtra("PARAMS").getDouble("ARGS_ORDER_PRICE"), 0);
    }

    @Test
    public void anEmptyOrZeroTotalIsRefused() {
        CreateStoreOrderTotalPriceActivity screen = totalPrice();
        type(screen, R.id.totalPriceEditText, "");
        click(screen, R.id.submitButton);
        assertEquals("请输入总金额", tipOf(screen));
        // "." holds no number and is treated like an empty field, unlike "0", which has its own
        // tip.
        type(screen, R.id.totalPriceEditText, ".");
        click(screen, R.id.submitButton);
        assertEquals("请输入总金额", tipOf(screen));
        type(screen, R.id.totalPriceEditText, "0");
        click(screen, R.id.submitButton);
        assertEquals("总金额不允许为0元", tipOf(screen));
    }
}
