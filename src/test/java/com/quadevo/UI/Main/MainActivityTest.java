/*
 * Tests MainActivity's tab shell through inherited launch, tab and tabFragment helpers. It covers
 * bottom-bar switching, back returning to the mall tab and then showing the exit tip without
 * finishing, and a recreated activity keeping four tab fragments. It also covers an unknown token
 * opening LoginActivity, a ChangeToTabEvent leaving the myself tab, and an OpenSobotChatEvent
 * passing its four strings to SobotChat.
 */
package com.quadevo.UI.Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.quadevo.Const.Const;
import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.UI.User.LoginActivity;
import com.quadevo.server.StubServer;
import com.sobot.chat.SobotChat;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class MainActivityTest extends MainScreen {

    @Test
    public void bottomBarSwitchesTabsAndBackGoesToTheMallThenAsksBeforeExit() {
        launch();
        assertTrue(tabFragment(0).isVisible());
        tab(2);
        assertTrue(tabFragment(2).isVisible());
        assertFalse(tabFragment(0).isVisible());
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).isSelected());

        // The first back from another tab returns to the mall; only the second shows the tip, and
        // the activity stays open.
        main.onBackPressed();
        settle();
        assertTrue(tabFragment(0).isVisible());
        main.onBackPressed();
        assertEquals("再按一次退出程序", tipOf(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRebuiltScreenKeepsOneSetOfTabsAndBackStillAsksBeforeExit() {
        launch();
        controller.recreate();
        main = controller.get();
        settle();
        main.onBackPressed();
        settle();
        assertEquals("再按一次退出程序", tipOf(main));
        // Four and not eight shows the recreated MainFragment did not add a second set of tabs.
        assertEquals(4, main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName()).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void anExpiredTokenOpensTheLoginScreen() throws Exception {
        login(USER_TEL);
        // The new server replaces the one that issued the login token, so at launch the cached
        // user's token is unknown to it.
        server.stop();
        server = new StubServer().start(Const.PORT);
        launch();
        assertNotNull(started(LoginActivity.class));
    }

    @Test
    public void logoutLeavesTheMyselfTabForTheMall() {
        login(USER_TEL);
        launch();
        tab(3);
        // Arguments 3 and 0 ask to leave tab 3 for tab 0, the mall.
        EventBus.getDefault().post(new Event.ChangeToTabEvent(3, 0));
        settle();
        assertTrue(tabFragment(0).isVisible());
    }

    @Test
    public void customerServiceChatGetsTheProductShown() {
        launch();
        EventBus.getDefault().post(new Event.OpenSobotChatEvent("pic.png", "机油保养套餐", "含机油、机滤及工时", ""));
        // The four strings must reach SobotChat unchanged and in the same order, the empty last
        // one included.
        assertArrayEquals(new String[]{"pic.png", "机油保养套餐", "含机油、机滤及工时", ""}, SobotChat.getLastRequest());
    }
}
