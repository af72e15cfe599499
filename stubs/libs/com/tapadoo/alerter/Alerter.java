// Stand-in for Alerter 1.x (com.tapadoo.android:alerter, not on Maven Central): builds an Alert and
// shows it over the activity's content, replacing any Alert already showing there.
package com.tapadoo.alerter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

public final class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
            if (decorView.getChildAt(i) instanceof Alert) {
                decorView.removeViewAt(i);
            }
        }
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Alerter setBackgroundColor(int colorResId) {
        alert.setAlertBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        alert.setDuration(milliseconds);
        return this;
    }

    /**
     * Adds on the calling thread; the library posts the add through runOnUiThread and skips an
     * alert that is already attached.
     */
    public Alert show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(alert);
        return alert;
    }
}
