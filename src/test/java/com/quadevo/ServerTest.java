package com.quadevo;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Api.User.LoginWithPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Const.Const;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.Utils.ACache;
import com.quadevo.server.StubServer;
import com.tapadoo.alerter.Alert;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Base of the tests that talk to the backend: a fresh stub server on the app's port for each test,
 * a way to wait for answers (they arrive on okhttp's threads and are posted to the main looper) and
 * a login done the way LoginActivity does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    public static final String USER_TEL = "13800000001";
    public static final String STAFF_TEL = "13800000002";
    public static final String PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Screens and subscribers that an earlier test in this JVM left on App's static stack and on
        // the default bus would otherwise receive this test's events and tips; and a ButterKnife
        // click whose re-enabling post never ran would keep every later click ignored.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(App.getInstance());
        Field stack = App.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        stack.set(null, null);
        Field main = MainActivity.class.getDeclaredField("mInstance");
        main.setAccessible(true);
        main.set(null, null);
        server = new StubServer().start(Const.PORT);
    }

    @After
    public void stopServer() {
        try {
            settle();
        } finally {
            server.stop();
        }
    }

    /**
     * Waits until no request is on its way and every answer has been handled: an answer still on its
     * way at the end of a test would land in the next test's main looper.
     */
    public static void settle() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitUntil(() -> requests.runningCallsCount() == 0);
        } while (requests.runningCallsCount() > 0);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request as the screens do and waits for its answer, which must be a success. */
    public static JSONObject call(Api api) {
        final JSONObject[] answer = new JSONObject[1];
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                assertTrue(response.toJSONString(), isSuccessful());
                answer[0] = response;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs in through the app's own request and caches the user as LoginActivity does. */
    protected User login(String tel) {
        JSONObject answer = call(new LoginWithPasswordApi(tel, PASSWORD, null));
        User user = JSON.parseObject(answer.getJSONObject("data").toJSONString(), User.class);
        ACache.get(App.getInstance()).put("DEFAULT_USER", user);
        EventBus.getDefault().post(new Event.LoginSuccessEvent(user));
        // App asks for the user's info on login; its answer is handled before the test goes on.
        settle();
        return user;
    }

    /** The text of the tip showing over the activity, or null when none is. */
    public static String tipOf(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof Alert) {
                return ((Alert) decor.getChildAt(i)).getText().getText().toString();
            }
        }
        return null;
    }
}
