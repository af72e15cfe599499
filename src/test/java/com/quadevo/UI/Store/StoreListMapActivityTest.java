package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StoreListMapActivityTest extends ServerTest {

    @After
    public void forgetLocation() {
        System.clearProperty("quadevo.location");
    }

    @Test
    public void tappingTheMarkerOfAStoreAroundTheCentreShowsItsCardWhichOpensIt() {
        // The location stand-in reports this fix: the map centres on store 4 (浦东汽车美容店).
        System.setProperty("quadevo.location", "31.230,121.527");
        App.getInstance().openActivity("store/list/map", null);
        StoreListMapActivity activity = Robolectric.buildActivity(StoreListMapActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        View map = activity.findViewById(R.id.baiduMapView);
        View card = activity.findViewById(R.id.selectItemView);
        TextView title = card.findViewById(R.id.titleTextView);

        // Markers land once the stores around the new centre are in; tap just above the centre point.
        waitUntil(() -> {
            long now = SystemClock.uptimeMillis();
            float x = map.getWidth() / 2f;
            float y = map.getHeight() / 2f - 5;
            map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            return card.getVisibility() == View.VISIBLE;
        });
        assertEquals("浦东汽车美容店", title.getText().toString());

        card.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4L, detail.getBundleExtra("PARAMS").getLong("store_id"));
    }
}
