/*
 * Tests the tip screen that points to the user's coupons. Its go button starts
 * MyCouponListActivity with no route bundle and finishes; its cancel button only finishes.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Myself.MyCouponListActivity;

import org.junit.Test;

public class OrderCouponTipActivityTest extends MallScreens {

    @Test
    public void goesToMyCouponsOrCloses() {
        OrderCouponTipActivity tip = open("coupon/tip", null);
        assertEquals("可以在\"我\"->\"优惠券\"中查看", ((TextView) tip.findViewById(R.id.tipMessageTextView)).getText().toString());
        click(tip.findViewById(R.id.goButton));
        // nextBundle also fails unless the started screen is MyCouponListActivity.
        assertEquals(null, nextBundle(tip, MyCouponListActivity.class));
        assertTrue(tip.isFinishing());

        OrderCouponTipActivity again = open("coupon/tip", null);
        click(again.findViewById(R.id.cancelButton));
        assertTrue(again.isFinishing());
    }
}
