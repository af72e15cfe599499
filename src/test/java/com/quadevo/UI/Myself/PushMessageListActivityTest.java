/*
 * Checks the user's push message list of three seeded messages. Opening the unread third one
 * starts the order detail for order 3 and clears its badge, and a long press confirmed through the
 * dialog's right button deletes a message. For paging, store staff first post twenty answers to
 * the user's question, which arrive as twenty more messages, and then the user logs back in and
 * scrolls to the end.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.QA.QaAnswer;
import com.quadevo.Models.Order;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Mall.OrderDetailActivity;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Call;

public class PushMessageListActivityTest extends ScreenTest {

    /**
     * Waits for the first load, so callers see rows rather than an empty adapter.
     */
    private PushMessageListActivity openList() {
        PushMessageListActivity list = open("message/list", null);
        waitUntil(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    private static RecyclerView rows(PushMessageListActivity list) {
        return list.findViewById(R.id.messageListRecyclerView);
    }

    private static View row(PushMessageListActivity list, int position) {
        // Only rows the layout manager has laid out can be found this way.
        return rows(list).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void openingAMessageFollowsItsActionAndMarksItRead() {
        login(USER_TEL);
        PushMessageListActivity list = openList();
        assertEquals(3, rows(list).getAdapter().getItemCount());
        // The visible badge marks the message as unread.
        View badge = row(list, 2).findViewById(R.id.badgeTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tapRow(rows(list), 2);
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(3, ((Order) order.getBundleExtra("PARAMS").getSerializable("PARAM_ORDER")).getId());
        // Marking the message read happens after the tap, so the badge is polled until it hides.
        waitUntil(() -> row(list, 2).findViewById(R.id.badgeTextView).getVisibility() == View.GONE);
    }

    @Test
    public void aLongPressDeletesTheMessage() {
        login(USER_TEL);
        PushMessageListActivity list = openList();
        row(list, 0).performLongClick();
        // The right button of the dialog opened by the long press confirms the deletion.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rightButton));
        waitUntil(() -> "删除成功".equals(tipOf(list)));
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 2);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // twenty answers to the user's question give the user twenty more messages
        User staff = login(STAFF_TEL);
        // Counts the answers from inside the anonymous callback; all twenty must arrive before the
        // user switches.
        final int[] answered = {0};
        for (int i = 0; i < 20; i++) {
            // Each answer carries its index in its text, so the twenty messages differ.
            new QaAnswer(staff, 1, 1, "第" + i + "条回答", -1).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    throw new AssertionError(e);
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    answered[0]++;
                }
            });
        }
        waitUntil(() -> answered[0] == 20);
        login(USER_TEL);

        PushMessageListActivity list = openList();
        // Twenty answers plus the three seeded messages make 23; the first page stops at 20, and
        // scrolling to row 19 loads the last 3.
        assertEquals(20, rows(list).getAdapter().getItemCount());
        rows(list).scrollToPosition(19);
        // Idles the main looper so the scroll's layout and its load-more check run before polling.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 23);
    }
}
