package com.quadevo.UI.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.QA.QaAnswer;
import com.quadevo.Application.App;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.PictureListViewActivity;
import com.quadevo.UI.QA.QADetail.QADetailListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class QADetailActivityTest extends ServerTest {

    /** Opens a question the way a push message does (qa_id only) and waits for its first page. */
    static QADetailActivity open(long askId) {
        Bundle bundle = new Bundle();
        bundle.putLong("qa_id", askId);
        App.getInstance().openActivity("qa/detail", bundle);
        QADetailActivity activity = Robolectric.buildActivity(QADetailActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        waitUntil(() -> adapter(activity).getCount() > 0);
        return activity;
    }

    static QADetailListAdapter adapter(QADetailActivity activity) {
        ListView list = activity.findViewById(R.id.qa_comment_list);
        return (QADetailListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row showing the answer at index, scrolled to the top of the list. */
    static View row(QADetailActivity activity, int index) {
        ListView list = activity.findViewById(R.id.qa_comment_list);
        list.setSelection(list.getHeaderViewsCount() + index);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /** Who answered whom, as the row's name line reads. */
    private static String line(View row) {
        return ((TextView) row.findViewById(R.id.qa_username)).getText().toString()
                + ((TextView) row.findViewById(R.id.qa_username_mid)).getText()
                + ((TextView) row.findViewById(R.id.qa_username_last)).getText();
    }

    private static void answer(User user, long askId, String content) {
        final Boolean[] ok = new Boolean[1];
        new QaAnswer(user, askId, askId, content, -1).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                ok[0] = isSuccessful();
            }
        });
        waitUntil(() -> ok[0] != null);
    }

    @Test
    public void readsTheQuestionAndPagesThroughItsAnswers() {
        User staff = login(STAFF_TEL);
        for (int i = 1; i <= 4; i++) {
            answer(staff, 1, "补充说明" + i);
        }
        login(USER_TEL);
        QADetailActivity activity = open(1);
        assertEquals("机油多久换一次？", ((TextView) activity.findViewById(R.id.qa_title)).getText().toString());
        assertEquals("6", ((TextView) activity.findViewById(R.id.totalReplyTextView)).getText().toString());
        assertEquals(5, adapter(activity).getCount());
        assertEquals("\"李师傅\" 回答主题", line(row(activity, 0)));
        assertEquals("\"我\"回复 \"李师傅\"", line(row(activity, 1)));

        ListView list = activity.findViewById(R.id.qa_comment_list);
        list.setSelection(list.getCount() - 1);
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, 300 - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, 100, 0));
        waitUntil(() -> adapter(activity).getCount() == 6);
        assertEquals("补充说明4", adapter(activity).getItem(5).getMsgContent());
    }

    @Test
    public void tappingAPictureOfTheQuestionOpensTheViewerAtIt() {
        login(USER_TEL);
        QADetailActivity activity = open(1);
        ViewGroup images = activity.findViewById(R.id.images);
        images.getChildAt(0).findViewById(R.id.imageView1).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureListViewActivity.class.getName(), viewer.getComponent().getClassName());
        Bundle bundle = viewer.getBundleExtra("PARAMS");
        assertEquals("http://localhost:" + server.getPort() + "/files/qa1_1.png",
                ((ArrayList<?>) bundle.getSerializable("qa_images")).get(0));
        assertEquals(0, bundle.getInt("qa_img_select"));
    }

    @Test
    public void likesAnAnswerWithOneRequestAtATime() {
        login(USER_TEL);
        QADetailActivity activity = open(1);
        View answer = row(activity, 1);
        TextView likes = answer.findViewById(R.id.qa_like);
        assertEquals("0", likes.getText().toString());

        answer.findViewById(R.id.likeButtonLayout).performClick();
        answer.findViewById(R.id.likeButtonLayout).performClick();
        waitUntil(() -> likes.getText().toString().equals("1"));
        assertNull(tipOf(activity));

        answer.findViewById(R.id.likeButtonLayout).performClick();
        waitUntil(() -> tipOf(activity) != null);
        assertEquals("您已经赞过了", tipOf(activity));
        assertEquals("1", likes.getText().toString());
    }
}
