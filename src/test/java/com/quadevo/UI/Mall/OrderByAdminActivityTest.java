/*
 * Tests the screen store staff use to order a product for a customer, reached from a product
 * detail opened with PARAM_SOURCE set to SOURCE_ADMIN. Choosing a SKU and quantity fills the
 * amount and its labour-fee remark. On submit the phone is checked first and the amount second,
 * and the server refuses an unregistered phone. For a product whose price may not change, the
 * amount field can be neither focused nor clicked.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import com.quadevo.R;
import com.quadevo.UI.Myself.StaffScreens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderByAdminActivityTest extends StaffScreens {

    /** The staff's order screen for a product, opened from its detail shown for store staff (source 1). */
    private OrderByAdminActivity orderFor(int productId, String title) {
        // The helper logs in as staff and then waits until the detail's title matches, so the buy
        // button acts on the loaded product.
        login(STAFF_TEL);
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putInt("PARAM_SOURCE", ProductDetailActivity.SOURCE_ADMIN);
        ProductDetailActivity detail = open("product/detail", bundle);
        waitUntil(() -> title.equals(text(detail, R.id.titleTextView)));
        click(detail, R.id.buyButton);
        return next(detail);
    }

    @Test
    public void staffOrderAProductForACustomer() {
        OrderByAdminActivity order = orderFor(1, "机油保养套餐");
        ViewGroup skus = (ViewGroup) order.findViewById(R.id.SKUTagCloudView);
        click(skus.getChildAt(1));
        click(order, R.id.plusButton);
        // The second SKU with quantity 2 gives 878, a total that includes a labour fee of 160.0;
        // the staff then overwrite the amount with 800 before submitting.
        assertEquals("数量×2 规格:0W-20 4L", text(order, R.id.productSKUTextView));
        assertEquals(878, Double.parseDouble(text(order, R.id.moneyEditText)), 0);
        assertEquals("(含工时费: 160.0元)", text(order, R.id.moneyRemarkTextView));
        type(order, R.id.telEditText, USER_TEL);
        type(order, R.id.moneyEditText, "800");
        type(order, R.id.remarkEditText, "周日到店");
        click(order, R.id.submitButton);
        waitUntil(order::isFinishing);
        assertEquals("下单成功，已通知用户支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void telAndAmountAreNeededAndAnUnknownCustomerIsTold() {
        OrderByAdminActivity order = orderFor(1, "机油保养套餐");
        click(order, R.id.submitButton);
        assertEquals("请输入用户手机号码", tipOf(order));
        type(order, R.id.telEditText, "13900000009");
        // With the phone filled, clearing the amount makes the second check fail.
        type(order, R.id.moneyEditText, "");
        click(order, R.id.submitButton);
        assertEquals("请输入金额", tipOf(order));
        type(order, R.id.moneyEditText, "300");
        click(order, R.id.submitButton);
        waitUntil(() -> "该用户未注册".equals(tipOf(order)));
        // After the refusal the amount field stays focusable, so product 1's price remains
        // editable.
        assertTrue(order.findViewById(R.id.moneyEditText).isFocusable());
    }

    @Test
    public void theAmountIsLockedWhereThePriceMayNotChange() {
        OrderByAdminActivity order = orderFor(3, "汽车精洗");
        waitUntil(() -> !order.findViewById(R.id.moneyEditText).isFocusable());
        assertFalse(order.findViewById(R.id.moneyEditText).isClickable());
    }
}
