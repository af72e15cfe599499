/*
 * Walks a user from an order's detail page into the evaluation screen and submits a review, for
 * three seeded orders. A store order shows the star row and scores a tapped third star as 3.0分. An
 * express order hides the stars, refuses empty or blank text, and must be received first. Each
 * successful submit closes the evaluation screen and leaves the detail page reading 已完成.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.Models.Order;
import com.quadevo.R;
import com.quadevo.UI.Mall.OrderDetailActivity;
import com.quadevo.UI.ScreenTest;
import com.quadevo.server.Tables;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h800dp")
public class OrderEvaluateActivityTest extends ScreenTest {

    /**
     * The detail page stays open under the evaluation screen; tests read its status after the
     * evaluation finishes.
     */
    private OrderDetailActivity detail;

    /** Opens the order's page (as a message does) and taps 去评价, after 确认收货 when needed. */
    private OrderEvaluateActivity evaluate(int orderId, boolean receive) {
        // Only the id is set, the way a message passes an order; the page fetches the rest and
        // shows the button for its state.
        Order order = new Order();
        order.setId(orderId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_ORDER", order);
        detail = open("order/detail", bundle);
        // An order still in transit shows 确认收货 first; tapping it turns the same button into 去评价.
        if (receive) {
            waitUntil(() -> text(detail, R.id.sureButton).equals("确认收货"));
            click(detail, R.id.sureButton);
        }
        waitUntil(() -> text(detail, R.id.sureButton).equals("去评价"));
        click(detail, R.id.sureButton);
        return next(detail);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreOrderIsRatedWithStars() {
        login(USER_TEL);
        OrderEvaluateActivity evaluate = evaluate(4, false);
        assertEquals(View.VISIBLE, evaluate.findViewById(R.id.ll_star).getVisibility());
        View tech = evaluate.findViewById(R.id.techEvaluateStarView);
        click(tech.findViewById(R.id.star3));
        // The rating label shows the tapped star's number as a one-decimal score, so star 3 gives
        // 3.0分.
        assertEquals("3.0分", ((TextView) tech.findViewById(R.id.rankTextView)).getText().toString());

        ((EditText) evaluate.findViewById(R.id.contentEditText)).setText("洗得很干净");
        click(evaluate, R.id.submitButton);
        waitUntil(evaluate::isFinishing);
        waitUntil(() -> text(detail, R.id.statusDescTextView).equals("已完成"));
        // Once rated, the order has no further action, so the detail page hides its button.
        assertEquals(View.GONE, detail.findViewById(R.id.sureButton).getVisibility());
    }

    @Test
    public void anExpressOrderIsReviewedWithTextOnly() {
        login(USER_TEL);
        OrderEvaluateActivity evaluate = evaluate(3, true);
        assertEquals(View.GONE, evaluate.findViewById(R.id.ll_star).getVisibility());
        assertEquals("订单号:20261115100003", text(evaluate, R.id.orderNoTextView));

        click(evaluate, R.id.submitButton);
        // An empty field and a field of spaces get the same tip, so the content is trimmed before
        // the emptiness check.
        assertEquals("请输入评价内容", tipOf(evaluate));
        ((EditText) evaluate.findViewById(R.id.contentEditText)).setText("   ");
        click(evaluate, R.id.submitButton);
        assertEquals("请输入评价内容", tipOf(evaluate));

        ((EditText) evaluate.findViewById(R.id.contentEditText)).setText("雨刮器很好用");
        click(evaluate, R.id.submitButton);
        waitUntil(evaluate::isFinishing);
        waitUntil(() -> text(detail, R.id.statusDescTextView).equals("已完成"));
    }

    @Test
    public void aCartOrderWithoutOneProductIsReviewedToo() {
        login(USER_TEL);
        // Sets order_state to 7 on the fifth row of the server's orders table, so the order opened
        // below reaches 去评价 without 确认收货.
        Tables.of(server, "orders").getJSONObject(4).put("order_state", 7);
        OrderEvaluateActivity evaluate = evaluate(5, false);
        ((EditText) evaluate.findViewById(R.id.contentEditText)).setText("两件都不错");
        click(evaluate, R.id.submitButton);
        waitUntil(evaluate::isFinishing);
        waitUntil(() -> text(detail, R.id.statusDescTextView).equals("已完成"));
    }
}
