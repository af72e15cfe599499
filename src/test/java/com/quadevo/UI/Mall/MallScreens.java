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

import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.ServerTest;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the mall and coupon screen tests share: opening a screen by its route and tapping a list row. */
public abstract class MallScreens extends ServerTest {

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
