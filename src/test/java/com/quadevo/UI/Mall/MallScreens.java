package com.quadevo.UI.Mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Main.MainScreen;

import java.time.Duration;

import okhttp3.Call;

/** What the mall, coupon and favourite screen tests share beside MainScreen's: requests, rows, waits. */
public abstract class MallScreens extends MainScreen {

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

    /** The app as it starts, with the bottom bar's tab at position chosen (0 商城, 1 门店, 2 问答, 3 我). */
    protected MainActivity mainTab(int position) {
        launch();
        tab(position);
        return main;
    }

    /** The route bundle of the screen that from started last, which must be screen. */
    public static Bundle nextBundle(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent);
        }
        return intent.getBundleExtra(BaseActivity.ROUTER_BUNDLE_PARAMS);
    }

    /** The screen class that from has started last, or null. */
    public static Class<?> startedBy(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the row at position into view and taps it. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        later(100);
        tapRow(list, position);
    }

    /** Lets animations and delayed work of the next ms run. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
