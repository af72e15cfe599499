package com.quadevo.UI.Mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Base.BaseActivity;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Main.MainScreen;

import java.time.Duration;

/** What the mall, coupon and favourite screen tests share beside MainScreen's: requests, rows, waits. */
public abstract class MallScreens extends MainScreen {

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

    /** Lets animations and delayed work of the next ms run. */
    public static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
