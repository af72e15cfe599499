package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Application.App;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Opening screens the way the app does (router path + PARAMS bundle) and tapping list rows. */
public final class Screens {

    private Screens() {
    }

    public static Intent route(String path, Bundle bundle) {
        Intent intent = Routers.resolve(App.getInstance(), "KAXING://" + path);
        return bundle == null ? intent : intent.putExtra("PARAMS", bundle);
    }

    public static <T extends Activity> T open(Class<T> cls, String path, Bundle bundle) {
        return Robolectric.buildActivity(cls, route(path, bundle)).setup().get();
    }

    /** The screen the activity started last, built from that Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The router bundle of the screen the activity started last, checking its path's class. */
    public static Bundle nextBundle(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("PARAMS");
    }

    /** A finger tap on the row at that position (BRVAH rows listen to touches). */
    public static void tap(RecyclerView list, int position) {
        // a second tap within the double-tap time would not count as a tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
