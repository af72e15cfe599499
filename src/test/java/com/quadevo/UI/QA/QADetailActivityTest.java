/*
 * Tests the question detail screen, opened by qa_id alone. Package-level static helpers count and
 * fetch answers past the list's header views and scroll an answer's row into view. post sends
 * answers directly through a QaAnswer request. The tests cover the answer total and paging, each
 * answer's name line, opening the picture viewer, liking only once and a missing question.
 */
package com.quadevo.UI.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.QA.QaAnswer;
import com.quadevo.Models.QADetailInfo;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.PictureListViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class QADetailActivityTest extends MainScreen {

    /** Opens a question as a push message does (qa_id only) and waits for its first page. */
    static QADetailActivity question(long askId) {
        Bundle bundle = new Bundle();
        bundle.putLong("qa_id", askId);
        QADetailActivity activity = open("qa/detail", bundle);
        // Waits for at least one answer, so it suits only questions that have answers.
        waitUntil(() -> answers(activity) > 0);
        return activity;
    }

    /** The number of answers listed (below the refresh header and the question). */
    static int answers(QADetailActivity activity) {
        ListView list = activity.findViewById(R.id.qa_comment_list);
        // Header and footer views are subtracted, so the result counts answers only.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static QADetailInfo answer(QADetailActivity activity, int index) {
        ListView list = activity.findViewById(R.id.qa_comment_list);
        // The header count is added to an answer index to reach its list position.
        return (QADetailInfo) list.getItemAtPosition(list.getHeaderViewsCount() + index);
    }

    /** The row showing the answer at index, scrolled to the top of the list. */
    static View row(QADetailActivity activity, int index) {
        ListView list = activity.findViewById(R.id.qa_comment_list);
        // setSelection scrolls the row to the top, and idling the main looper for 100 ms lets the
        // list lay it out. Subtracting the first visible position turns the list position into a
        // child index; for example, with 2 headers, index 1 and first visible position 3, the
        // child index is 2 + 1 - 3 = 0.
        list.setSelection(list.getHeaderViewsCount() + index);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    /** Who answered whom, as the row's name line reads. */
    private static String line(View row) {
        // Joins the three name views with no separator added.
        return ((TextView) row.findViewById(R.id.qa_username)).getText().toString()
                + ((TextView) row.findViewById(R.id.qa_username_mid)).getText()
                + ((TextView) row.findViewById(R.id.qa_username_last)).getText();
    }

    private static void post(QaAnswer request) {
        // The one-element array lets the callback record the outcome; null means no response yet,
        // which is what the wait polls.
        final Boolean[] ok = new Boolean[1];
        request.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request error fails the test at once.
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
            // Adds four answers to question 1 as the staff user before the owner opens it.
            post(new QaAnswer(staff, 1, 1, "补充说明" + i, -1));
        }
        login(USER_TEL);
        QADetailActivity activity = question(1);
        ListView list = activity.findViewById(R.id.qa_comment_list);
        assertEquals("机油多久换一次？", ((TextView) activity.findViewById(R.id.qa_title)).getText().toString());
        // Two answers already exist and four are posted, so the total is 6, while the first page
        // lists 5.
        assertEquals("6", ((TextView) activity.findViewById(R.id.totalReplyTextView)).getText().toString());
        assertEquals(5, answers(activity));
        // The first answer replies to the topic and the second replies to the first answer's
        // author.
        assertEquals("\"李师傅\" 回答主题", line(row(activity, 0)));
        assertEquals("\"我\"回复 \"李师傅\"", line(row(activity, 1)));

        // Selecting the last row and dragging up from 300 to 100 pulls in the next page, whose one
        // answer is the last one posted.
        list.setSelection(list.getCount() - 1);
        drag(list, 300, 100);
        waitUntil(() -> answers(activity) == 6);
        assertEquals("补充说明4", answer(activity, 5).getMsgContent());
    }

    @Test
    public void tappingAPictureOfTheQuestionOpensTheViewerAtIt() {
        login(USER_TEL);
        QADetailActivity activity = question(1);
        ViewGroup images = activity.findViewById(R.id.images);
        // Clicks the first image of the question's images group.
        click(images.getChildAt(0).findViewById(R.id.imageView1));

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureListViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the full URL list with the server's actual port, and index 0 for the
        // first image.
        assertEquals("http://localhost:" + server.getPort() + "/files/qa1_1.png",
                ((ArrayList<?>) params(viewer).getSerializable("qa_images")).get(0));
        assertEquals(0, params(viewer).getInt("qa_img_select"));
    }

    @Test
    public void likesAnAnswerWithOneRequestAtATime() {
        login(USER_TEL);
        QADetailActivity activity = question(1);
        View like = row(activity, 1).findViewById(R.id.likeButtonLayout);
        TextView likes = row(activity, 1).findViewById(R.id.qa_like);
        assertEquals("0", likes.getText().toString());

        // Two quick clicks make one like, so the count reaches 1 with no tip.
        like.performClick();
        like.performClick();
        waitUntil(() -> likes.getText().toString().equals("1"));
        assertNull(tipOf(activity));

        // A further click is refused by the server with the already-liked tip, and the count stays
        // at 1.
        like.performClick();
        waitUntil(() -> tipOf(activity) != null);
        assertEquals("您已经赞过了", tipOf(activity));
        assertEquals("1", likes.getText().toString());
    }

    @Test
    public void aQuestionThatIsGoneIsToldAndTheScreenStaysUsable() {
        Bundle bundle = new Bundle();
        // Without a login, id 999 is a question the server does not have.
        bundle.putLong("qa_id", 999);
        QADetailActivity activity = open("qa/detail", bundle);
        waitUntil(() -> "问题不存在".equals(tipOf(activity)));
        // The loading overlay is hidden again after the failure.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());
    }
}
