package com.quadevo.UI.Main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.server.Tables;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.Dispatcher;

/** Base of the tests that start from the launcher: MainActivity with its four tabs. */
public abstract class MainScreen extends ScreenTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        return main;
    }

    /** Waits until no request is on its way and every answer has been handled. */
    protected static void settle() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitUntil(() -> requests.runningCallsCount() == 0);
        } while (requests.runningCallsCount() > 0);
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Taps the bottom bar's tab i. */
    protected void tab(int i) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(i).performClick();
        settle();
    }

    /** The fragment of tab i (its views share ids with the other tabs'). */
    protected Fragment tabFragment(int i) {
        Fragment host = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        return host.getChildFragmentManager().getFragments().get(i);
    }

    protected <T extends View> T inTab(int i, int id) {
        return tabFragment(i).getView().findViewById(id);
    }

    /** The next started screen of the given class, passing over the others started before it. */
    protected static Intent started(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    protected static Bundle params(Intent intent) {
        return intent.getBundleExtra("PARAMS");
    }

    /** Rows of a list with the refresh header and the load-more footer. */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /** Drags a finger over the view from y0 to y1 in small steps. */
    protected static void drag(View view, int y0, int y1) {
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected JSONArray table(String name) {
        return Tables.of(server, name);
    }
}
