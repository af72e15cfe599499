/*
 * Tests asking a question; ask fills the title and content and presses the bar button. One test
 * asks from the QA tab of the main screen and then finds the question under the mine filter. The
 * others check the required fields in order and a refusal from a freshly started server.
 */
package com.quadevo.UI.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quadevo.Const.Const;
import com.quadevo.Models.QAItem;
import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.server.StubServer;

import org.junit.Test;

public class QAAskActivityTest extends MainScreen {

    private static void ask(QAAskActivity ask, String title, String content) {
        ((EditText) ask.findViewById(R.id.titleEditText)).setText(title);
        ((EditText) ask.findViewById(R.id.inputText)).setText(content);
        click(ask, R.id.toolbar_right_area);
    }

    @Test
    public void aQuestionAskedFromTheQATabShowsThereUnderMine() {
        login(USER_TEL);
        launch();
        tab(2);
        // The right-hand button of the QA tab starts the ask screen.
        click(inTab(2, R.id.rightRelativeLayout));
        QAAskActivity ask = open(started(QAAskActivity.class));
        ask(ask, "空调不制冷", "开了空调只吹热风，是缺氟吗？");
        waitUntil(ask::isFinishing);

        // Back on the tab (it opens on 精华), 我的 lists the new question first.
        controller.pause().resume();
        // Pausing and resuming the main screen, then settling, brings the tab back as it is after
        // the ask screen closes.
        settle();
        click(inTab(2, R.id.tagMyLayout));
        settle();
        ListView list = inTab(2, R.id.qa_list);
        // Position 1 holds the first question, after the list's header.
        assertEquals("空调不制冷", ((QAItem) list.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void theTitleThenTheContentAreRequired() {
        login(USER_TEL);
        QAAskActivity ask = open("qa/ask", null);
        // The title is checked before the content.
        ask(ask, "", "内容");
        assertEquals("请输入标题", tipOf(ask));
        // A content of spaces counts as empty.
        ask(ask, "标题", "  ");
        assertEquals("请输入内容", tipOf(ask));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aRefusedQuestionStaysOpenForAnotherTry() throws Exception {
        login(USER_TEL);
        // A new StubServer on the same port replaces the running one, and the ask is then refused
        // as not logged in.
        server.stop();
        server = new StubServer().start(Const.PORT);
        QAAskActivity ask = open("qa/ask", null);
        ask(ask, "标题", "内容");

        waitUntil(() -> tipOf(ask) != null);
        assertEquals("请先登录", tipOf(ask));
        // After the refusal the loading overlay must be hidden again, so the user can retry.
        assertEquals(View.GONE, ask.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(ask.isFinishing());
    }
}
