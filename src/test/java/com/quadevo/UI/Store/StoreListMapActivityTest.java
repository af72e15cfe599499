/*
 * Checks that the store map, opened at a location read from the "quadevo.location" system
 * property, shows a store's card when its marker is tapped, and that the card opens that store's
 * detail screen. The property is set before the activity opens so it is read at start, and
 * forgetLocation clears it after each test so later tests do not inherit it.
 */
package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.ScreenTest;

import org.junit.After;
import org.junit.Test;

public class StoreListMapActivityTest extends ScreenTest {

    @After
    public void forgetLocation() {
        System.clearProperty("quadevo.location");
    }

    @Test
    public void tappingTheMarkerOfAStoreAroundTheCentreShowsItsCardWhichOpensIt() {
        // The location stand-in reports this fix: the map centres on store 4 (浦东汽车美容店).
        System.setProperty("quadevo.location", "31.230,121.527");
        StoreListMapActivity activity = open("store/list/map", null);
        View map = activity.findViewById(R.id.baiduMapView);
        View card = activity.findViewById(R.id.selectItemView);

        // The markers land once the stores around the new centre are in; tap just above the centre.
        waitUntil(() -> {
            long t = SystemClock.uptimeMillis();
            float x = map.getWidth() / 2f;
            float y = map.getHeight() / 2f - 5;
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            return card.getVisibility() == View.VISIBLE;
        });
        assertEquals("浦东汽车美容店", ((TextView) card.findViewById(R.id.titleTextView)).getText().toString());

        click(card);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4L, detail.getBundleExtra("PARAMS").getLong("store_id"));
    }
}
