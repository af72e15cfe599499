package com.quadevo.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Opens a screen by its router path, with the intent BaseActivity.openActivity builds, and taps
 * views (ButterKnife ignores a second click until the main looper has run once, as between taps).
 */
public class Route {

    public static Intent intent(String path, Bundle params) {
        Intent intent = Routers.resolve(App.getInstance(), "KAXING://" + path);
        if (params != null) {
            intent.putExtra(BaseActivity.ROUTER_BUNDLE_PARAMS, params);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path, Bundle params) {
        Intent intent = intent(path, params);
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the activity from the intent a screen started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent started) {
        try {
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
