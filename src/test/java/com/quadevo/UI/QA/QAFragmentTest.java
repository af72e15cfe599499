/*
 * Tests the QA tab of the main screen: its tag filters, keyword search, loading more by pulling up
 * and refreshing by pulling down, the login needed for the mine filter, and the tip on a failed
 * load. openQATab launches the main screen, switches to tab 2 and keeps that tab's list in list,
 * which every test reads afterwards.
 */
package com.quadevo.UI.QA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Models.QAItem;
import com.quadevo.R;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.User.LoginActivity;

import org.junit.Test;

public class QAFragmentTest extends MainScreen {

    /**
     * Set by openQATab, which each test calls first.
     */
    private ListView list;

    private void openQATab() {
        launch();
        tab(2);
        list = main.findViewById(R.id.qa_list);
    }

    private void search(String keyword) {
        EditText search = inTab(2, R.id.navSearchEditText);
        search.setText(keyword);
        // The search editor action runs the search, and settle lets the result arrive.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void questionsListByTagAndOpenByTheirId() {
        login(USER_TEL);
        openQATab();
        // The tab opens on a filter showing 1 question; the all tag shows 3 and the mine tag shows
        // 2.
        assertEquals(1, rows(list));
        main.findViewById(R.id.tagAllLayout).performClick();
        settle();
        assertEquals(3, rows(list));
        main.findViewById(R.id.tagMyLayout).performClick();
        settle();
        assertEquals(2, rows(list));

        // The row at position 2 opens the detail with qa_id 1.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertEquals(1, params(started(QADetailActivity.class)).getLong("qa_id"));
    }

    @Test
    public void mineNeedsLogin() {
        openQATab();
        main.findViewById(R.id.tagMyLayout).performClick();
        // Without a login, the mine tag starts the login screen.
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void keywordSearchFindsQuestions() {
        openQATab();
        search("刹车");
        assertEquals(1, rows(list));
        // Position 1 holds the first result, after the header.
        assertEquals(2, ((QAItem) list.getItemAtPosition(1)).getId());
    }

    @Test
    public void noQuestionsEndTheListQuietly() {
        openQATab();
        search("变速箱");
        assertEquals(0, rows(list));
        // An empty result shows no tip.
        assertNull(tipOf(main));
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() {
        for (int i = 0; i < 4; i++) {
            // Copies the second stored question four times with ids 100 to 103, so the 3 seeded
            // questions become 7; the first page shows 5.
            JSONObject ask = (JSONObject) table("asks").getJSONObject(1).clone();
            ask.put("id", 100 + i);
            table("asks").add(ask);
        }
        openQATab();
        main.findViewById(R.id.tagAllLayout).performClick();
        settle();
        assertEquals(5, rows(list));
        // At the last row, a drag from three quarters to one quarter of the height pulls up the
        // next page: 5 plus the remaining 2 makes 7.
        list.setSelection(list.getAdapter().getCount() - 1);
        drag(list, list.getHeight() * 3 / 4, list.getHeight() / 4);
        settle();
        assertEquals(7, rows(list));

        // At the top, a downward drag refreshes and reloads only the first page, so the count is 5
        // again.
        list.setSelection(0);
        drag(list, list.getHeight() / 4, list.getHeight() * 3 / 4);
        settle();
        assertEquals(5, rows(list));
    }

    @Test
    public void failedListShowsTip() {
        openQATab();
        // The server stops after the tab's first load, so only the next request fails.
        server.stop();
        main.findViewById(R.id.tagAllLayout).performClick();
        settle();
        assertEquals("获取失败", tipOf(main));
    }
}
