/*
 * Covers the staff search by service code. A known code clears the field and opens the results,
 * whose row opens the confirm screen filled in with that code; after the plate and two submits,
 * the unpaid-order question must be accepted, which closes both screens. An empty code and an
 * unknown code each get their own tip.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadevo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchOrderCodeActivityTest extends StaffScreens {

    private SearchOrderCodeActivity search() {
        login(STAFF_TEL);
        return open("order/code/search", null);
    }

    @Test
    public void aServiceCodeFindsItsOrderWhichIsConfirmedAfterTheUnpaidQuestion() {
        SearchOrderCodeActivity search = search();
        type(search, R.id.orderCodeEditText, "904127");
        click(search, R.id.button);
        // The code field is emptied once the search has answered, so waiting on it waits for the
        // result screen to be started.
        waitUntil(() -> text(search, R.id.orderCodeEditText).isEmpty());
        SearchOrderCodeResultActivity result = next(search);
        RecyclerView rows = (RecyclerView) result.findViewById(R.id.storeOrderListRecyclerView);
        click(row(rows, 0).findViewById(R.id.orderControlButton));

        OrderConfirmByAdminActivity confirm = next(result);
        assertEquals("904127", text(confirm, R.id.orderCodeEditText));
        type(confirm, R.id.carLicenseEditText, "京B67890");
        click(confirm, R.id.submitButton);
        waitUntil(() -> confirm.findViewById(R.id.rl_driving_license).getVisibility() == View.VISIBLE);
        click(confirm, R.id.submitButton);
        // The order is unpaid, so the second submit asks first; the right button answers that it
        // was paid in store.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("订单未支付，请确认已到店支付", ((TextView) ask.findViewById(R.id.messageTextView)).getText().toString());
        click(ask.findViewById(R.id.rightButton));
        waitUntil(confirm::isFinishing);
        // Confirming also closes the result screen behind the confirm screen.
        waitUntil(result::isFinishing);
    }

    @Test
    public void anEmptyOrUnknownCodeIsTold() {
        SearchOrderCodeActivity search = search();
        click(search, R.id.button);
        // The empty check answers at once with no wait, while the unknown code needs the server's
        // reply, hence waitUntil.
        assertEquals("请输入服务码", tipOf(search));
        type(search, R.id.orderCodeEditText, "111111");
        click(search, R.id.button);
        waitUntil(() -> "服务码错误".equals(tipOf(search)));
    }
}
