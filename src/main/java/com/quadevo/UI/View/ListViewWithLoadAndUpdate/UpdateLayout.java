package com.quadevo.UI.View.ListViewWithLoadAndUpdate;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevo.Utils.Utils;

/**
 * Pull-to-refresh header of ListViewWithLoadMoreAndUpdate: a turning icon and a status text.
 * The list hides and shows it through its top padding.
 */
public class UpdateLayout extends LinearLayout {

    private ImageView loadingIcon;
    private TextView contentText;

    public UpdateLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = Utils.dp2px(context, 12);
        setPadding(0, padding, 0, padding);

        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(android.R.drawable.ic_menu_rotate);
        int iconSize = Utils.dp2px(context, 24);
        addView(loadingIcon, new LayoutParams(iconSize, iconSize));

        contentText = new TextView(context);
        contentText.setText("下拉刷新");
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = Utils.dp2px(context, 8);
        addView(contentText, textParams);
    }

    /**
     * Turns the icon until stopLoading; the listener follows that turning animation.
     */
    public void playLoading(Animation.AnimationListener listener) {
        contentText.setText("正在刷新...");
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setAnimationListener(listener);
        loadingIcon.startAnimation(rotate);
    }

    /**
     * Stops the icon and fades the header out; the listener's onAnimationEnd comes when the fade
     * is over.
     */
    public void stopLoading(Animation.AnimationListener listener) {
        loadingIcon.clearAnimation();
        contentText.setText("下拉刷新");
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        fade.setAnimationListener(listener);
        startAnimation(fade);
    }
}
