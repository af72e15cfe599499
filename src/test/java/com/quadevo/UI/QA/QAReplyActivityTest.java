package com.quadevo.UI.QA;

import static com.quadevo.UI.QA.QADetailActivityTest.adapter;
import static com.quadevo.UI.QA.QADetailActivityTest.open;
import static com.quadevo.UI.QA.QADetailActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.Models.QADetailInfo;
import com.quadevo.R;
import com.quadevo.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QAReplyActivityTest extends ServerTest {

    /** The reply screen as the question's toolbar button (answer == null) or an answer's reply button opens it. */
    static QAReplyActivity reply(long askId, Integer answer) {
        QADetailActivity detail = open(askId);
        if (answer == null) {
            detail.findViewById(R.id.toolbar_right_area).performClick();
        } else {
            row(detail, answer).findViewById(R.id.replyButtonLayout).performClick();
        }
        return Robolectric.buildActivity(QAReplyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private static void send(QAReplyActivity reply, String content) {
        ((EditText) reply.findViewById(R.id.inputText)).setText(content);
        reply.findViewById(R.id.toolbar_right_area).performClick();
    }

    @Test
    public void aUserRepliesToAnAnswer() {
        login(USER_TEL);
        QAReplyActivity reply = reply(1, 0);
        assertEquals(View.GONE, reply.findViewById(R.id.select_layout).getVisibility());
        send(reply, "换了全合成，谢谢");
        waitUntil(reply::isFinishing);

        QADetailInfo posted = adapter(open(1)).getItem(2);
        assertEquals("换了全合成，谢谢", posted.getMsgContent());
        assertEquals(11, posted.getToAnsId());
    }

    @Test
    public void staffAnswerAsAMaskPickedFromTheirList() {
        login(STAFF_TEL);
        QAReplyActivity reply = reply(2, null);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.select_layout).getVisibility());
        ViewGroup masks = reply.findViewById(R.id.maskList);
        waitUntil(() -> masks.getChildCount() == 2);
        assertEquals("李师傅(自己)", ((TextView) reply.findViewById(R.id.selectNameText)).getText().toString());

        reply.findViewById(R.id.select_mask_button_layout).performClick();
        assertEquals(View.VISIBLE, reply.findViewById(R.id.select_list_layout).getVisibility());
        long now = SystemClock.uptimeMillis();
        masks.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        masks.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("老司机", ((TextView) reply.findViewById(R.id.selectNameText)).getText().toString());
        assertEquals(View.GONE, reply.findViewById(R.id.select_list_layout).getVisibility());

        send(reply, "建议同时检查刹车盘");
        waitUntil(reply::isFinishing);
        QADetailActivity detail = open(2);
        QADetailInfo posted = adapter(detail).getItem(adapter(detail).getCount() - 1);
        assertEquals("建议同时检查刹车盘", posted.getMsgContent());
        assertEquals("老司机", posted.getUsername());
    }

    @Test
    public void anEmptyReplyIsRefusedAndCanBeMended() {
        login(USER_TEL);
        QAReplyActivity reply = reply(1, null);
        send(reply, " ");
        waitUntil(() -> tipOf(reply) != null);
        assertEquals("请输入回复内容", tipOf(reply));
        assertEquals(View.GONE, reply.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(reply.isFinishing());
    }
}
