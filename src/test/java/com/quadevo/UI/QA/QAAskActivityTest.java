package com.quadevo.UI.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.quadevo.Application.App;
import com.quadevo.Const.Const;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.QA.QAList.QAListAdapter;
import com.quadevo.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class QAAskActivityTest extends ServerTest {

    @Test
    public void aQuestionAskedFromTheQATabShowsFirstInIt() {
        login(USER_TEL);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        QAFragment qa = null;
        for (Fragment f : main.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof QAFragment) {
                qa = (QAFragment) f;
            }
        }
        qa.getView().findViewById(R.id.rightRelativeLayout).performClick();
        QAAskActivity ask = Robolectric.buildActivity(QAAskActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        ((EditText) ask.findViewById(R.id.titleEditText)).setText("空调不制冷");
        ((EditText) ask.findViewById(R.id.inputText)).setText("开了空调只吹热风，是缺氟吗？");
        ask.findViewById(R.id.toolbar_right_area).performClick();
        waitUntil(ask::isFinishing);

        // Back on the tab (it opens on 精华), 我的 lists the new question first.
        main.pause().resume();
        ListView list = qa.getView().findViewById(R.id.qa_list);
        QAListAdapter adapter = (QAListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() > 0);
        qa.getView().findViewById(R.id.tagMyLayout).performClick();
        waitUntil(() -> adapter.getCount() > 0 && "空调不制冷".equals(adapter.getItem(0).getTitle()));
    }

    @Test
    public void theTitleThenTheContentAreRequired() {
        login(USER_TEL);
        App.getInstance().openActivity("qa/ask", null);
        QAAskActivity ask = Robolectric.buildActivity(QAAskActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();

        ((EditText) ask.findViewById(R.id.inputText)).setText("内容");
        ask.findViewById(R.id.toolbar_right_area).performClick();
        assertEquals("请输入标题", tipOf(ask));

        ((EditText) ask.findViewById(R.id.titleEditText)).setText("标题");
        ((EditText) ask.findViewById(R.id.inputText)).setText("  ");
        ask.findViewById(R.id.toolbar_right_area).performClick();
        assertEquals("请输入内容", tipOf(ask));
        assertFalse(ask.isFinishing());
    }

    @Test
    public void aRefusedQuestionStaysOpenForAnotherTry() throws Exception {
        login(USER_TEL);
        server.stop();
        server = new StubServer().start(Const.PORT);
        App.getInstance().openActivity("qa/ask", null);
        QAAskActivity ask = Robolectric.buildActivity(QAAskActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(R.id.titleEditText)).setText("标题");
        ((EditText) ask.findViewById(R.id.inputText)).setText("内容");
        ask.findViewById(R.id.toolbar_right_area).performClick();

        waitUntil(() -> tipOf(ask) != null);
        assertEquals("请先登录", tipOf(ask));
        assertEquals(View.GONE, ask.findViewById(R.id.rl_loading).getVisibility());
        assertFalse(ask.isFinishing());
    }
}
