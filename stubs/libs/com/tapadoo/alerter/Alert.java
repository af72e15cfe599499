// Stand-in for Alerter 1.x (com.tapadoo.android:alerter, not on Maven Central): Alert, the tip view
// laid out as the library's: a FrameLayout holding a coloured RelativeLayout with the icon and, right
// of it, a LinearLayout holding the text. It removes itself once its duration has passed.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Alert extends FrameLayout {

    private static final long DEFAULT_DURATION = 3000;

    private final RelativeLayout background;
    private final ImageView ivIcon;
    /**
     * The library's alert also has a title view above this one; this stub has none.
     */
    private final TextView tvText;
    private long duration = DEFAULT_DURATION;

    /**
     * Removes the alert at once; the library slides it out with an animation first. The library
     * also slides it in on show and dismisses it on tap, and neither happens here.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(Alert.this);
            }
        }
    };

    public Alert(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        background = new RelativeLayout(context);
        background.setPadding(padding, padding, padding, padding);

        ivIcon = new ImageView(context);
        ivIcon.setId(View.generateViewId());
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        background.addView(ivIcon, iconParams);

        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        tvText = new TextView(context);
        tvText.setTextColor(Color.WHITE);
        textContainer.addView(tvText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, ivIcon.getId());
        textParams.leftMargin = padding;
        background.addView(textContainer, textParams);

        addView(background, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public ImageView getIcon() {
        return ivIcon;
    }

    public TextView getText() {
        return tvText;
    }

    void setText(String text) {
        tvText.setText(text);
    }

    void setAlertBackgroundColor(int color) {
        background.setBackgroundColor(color);
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(hideRunnable, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }
}
