package com.quadevo.UI.Mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.ServerTest;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import java.time.Duration;

import okhttp3.Call;

/** What the mall and coupon screen tests share: opening a screen by its route and tapping a list row. */
public abstract class MallScreens extends ServerTest {

    /**
     * ButterKnife's click listeners share one static "enabled" flag that a click clears and a
     * runnable posted to the main looper sets again; Robolectric drops queued runnables when a test
     * ends, so the flag is set here for each test and the looper is run out after it.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void runOutTheLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a view, then the main looper run (ButterKnife lets the next tap through after it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a request as a screen does and waits for its answer (a step a test needs done first). */
    public static JSONObject call(Api api) {
        final JSONObject[] answer = new JSONObject[1];
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                answer[0] = response;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** The screen opened the way BaseActivity.openActivity(path, bundle) opens it. */
    public static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent(App.getInstance(), screen);
        if (bundle != null) {
            intent.putExtra(BaseActivity.ROUTER_BUNDLE_PARAMS, bundle);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that from started last, built from the Intent it started. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The route bundle of the screen that from started last. */
    public static Bundle nextBundle(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return intent.getBundleExtra(BaseActivity.ROUTER_BUNDLE_PARAMS);
    }

    /** The screen class that from has started last, or null. */
    public static Class<?> started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger tap on the row at position (the list's item touch listeners see it). */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations and delayed work of the next ms run. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
