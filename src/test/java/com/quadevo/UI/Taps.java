package com.quadevo.UI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;

import org.robolectric.Robolectric;

/** Opens screens as BaseActivity.openActivity does and taps views as a user would, one at a time. */
public class Taps {

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Bundle params) {
        Intent intent = Routers.resolve(App.getInstance(), "KAXING://" + path);
        if (params != null) {
            intent.putExtra(BaseActivity.ROUTER_BUNDLE_PARAMS, params);
        }
        return open(intent);
    }

    /** Builds the activity from the intent a screen started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent started) {
        try {
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the activity opened last, built from its intent. */
    public static <T extends Activity> T next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
