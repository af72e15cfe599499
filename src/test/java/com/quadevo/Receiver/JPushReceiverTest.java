/*
 * Checks JPush broadcast handling against the stub server. A registration-id broadcast must store
 * the device's id as the user's push_id. An opened notification must route by the action in its
 * JSON extra, opening MainActivity first when no screen is running. launch, started, params and
 * table are inherited helpers.
 */
package com.quadevo.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.Myself.StoreOrderListActivity;
import com.quadevo.UI.QA.QADetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class JPushReceiverTest extends MainScreen {

    private final Application app = RuntimeEnvironment.getApplication();

    private void openNotification(String extra) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Waits for any request the receiver sent before the caller checks its effect.
        settle();
    }

    @Test
    public void registrationIdIsUploadedAsThePushId() {
        login(USER_TEL);
        settle();
        JSONObject user = table("users").getJSONObject(0);
        // With push_id removed from the first users row, the assertion can only pass once the
        // broadcast handling stores it again.
        user.remove("push_id");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID));
        settle();
        assertEquals(JPushInterface.getRegistrationID(app), user.getString("push_id"));
    }

    @Test
    public void openedNotificationGoesToTheScreenOfItsAction() {
        launch();
        openNotification("{\"action\":\"answer\",\"ask_id\":2}");
        // The notification's ask_id reaches the detail screen as qa_id.
        assertEquals(2, params(started(QADetailActivity.class)).getLong("qa_id"));
        openNotification("{\"action\":\"payed\",\"order_id\":9}");
        assertNotNull(started(StoreOrderListActivity.class));
    }

    @Test
    public void theAppIsOpenedFirstWhenItIsNotRunningThenTheScreenOfItsAction() {
        openNotification("{\"action\":\"answer\",\"ask_id\":2}");
        // With no screen running, the first started activity is MainActivity; the detail screen
        // opens only after MainActivity is set up from that intent.
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, first).setup();
        settle();
        assertEquals(2, params(started(QADetailActivity.class)).getLong("qa_id"));
    }
}
