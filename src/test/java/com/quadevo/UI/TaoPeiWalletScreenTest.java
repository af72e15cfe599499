package com.quadevo.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.quadevo.Base.BaseActivity;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** ScreenTest with what the TaoPei, wallet and car screen tests add. */
public abstract class TaoPeiWalletScreenTest extends ScreenTest {

    /** The router bundle of the screen the activity started last, which must be of that class. */
    public static Bundle params(Activity from, Class<? extends Activity> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started.getBundleExtra(BaseActivity.ROUTER_BUNDLE_PARAMS);
    }

    /** Waits until the activity has started another screen. */
    public static void waitForNext(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** A row tap a while after the last one (two taps in a short time make a double tap). */
    public static void tap(RecyclerView list, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tapRow(list, position);
    }
}
