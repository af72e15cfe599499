/*
 * Tests the credit repair screen. It shows the credit left, which is the granted total minus what
 * is owed, and per-car rows that open that car's wallet orders. A repay-all button opens the
 * payback detail without a single order id. For a user with no pay password, the screen redirects
 * to setting one and tips that nothing is owed.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

public class ChargeActivityTest extends TaoPeiWalletScreenTest {

    private static String text(ChargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCreditLeftAndOpensACarsWalletOrders() {
        login(USER_TEL);
        ChargeActivity a = tapMyselfMenu("信用修车", ChargeActivity.class);
        RecyclerView cars = a.findViewById(R.id.WYOrderListRecyclerView);
        waitUntil(() -> cars.getAdapter().getItemCount() == 2);
        // 5000 + 3000 granted; order 6 (860) of 京A12345 is still owed
        assertEquals("￥7140.0", text(a, R.id.amountTextView));
        assertEquals("总授信额度￥8000", text(a, R.id.totalAmountTextView));
        // the pay password is set: no page to set it
        for (Intent started; (started = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertNotEquals(WYPayPasswordInputActivity.class.getName(), started.getComponent().getClassName());
        }

        tap(cars, 0);
        assertEquals("京A12345", params(a, WYOrderListActivity.class).getString("ARG_CARLICENSE"));
    }

    @Test
    public void repayAllOpensThePaybackOfEveryOwedOrder() {
        login(USER_TEL);
        ChargeActivity a = open("charge", null);
        click(a, R.id.paybackAllRelativeLayout);
        waitForNext(a);
        Bundle args = params(a, WYOrderDetailActivity.class);
        // Repay all names no single order: query type 0, an empty id and style 0.
        assertEquals(0, args.getInt("ARG_WYORDER_QUERY_TYPE"));
        assertEquals("", args.getString("ARG_WYORDER_QUERY_ID"));
        assertEquals(0, args.getInt("ARG_STYLE"));
    }

    @Test
    public void aFirstVisitWithoutPayPasswordGoesToSetOneAndNothingOwedIsSaid() {
        login("13800000003");
        ChargeActivity a = open("charge", null);
        // Without a pay password, the screen starts the password page on its own, and the page
        // gets ARGS_STYLE 2.
        waitForNext(a);
        assertEquals(2, params(a, WYPayPasswordInputActivity.class).getInt("ARGS_STYLE"));

        click(a, R.id.chargeAmountRelativeLayout);
        // The tip appears only after the request finishes, so the test waits for any tip before
        // comparing its text.
        waitUntil(() -> tipOf(a) != null);
        assertEquals("没有需要还款的订单", tipOf(a));
    }
}
