/*
 * Reserves a full-width strip whose height follows a value that Utils.getStatusHeight gives for
 * its activity, and can paint the bottom slice of a bitmap into it. onMeasure decides the height;
 * setBackgroundAlignBottom stores the bitmap that onDraw later crops and scales.
 */
package com.quadevo.UI.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quadevo.Utils.Utils;

public class TitleBarSpaceView extends View {

    /**
     * Stays null until setBackgroundAlignBottom runs; while it is null, onDraw adds nothing to the
     * default drawing.
     */
    private Bitmap titleAlignBottomBG = null;

    public TitleBarSpaceView(Context context) {
        this(context, null);
    }

    public TitleBarSpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // This default is kept in the layout editor and when the context is not an Activity. Below
        // OS version 19 the height falls back to 25dp, as does a zero from getStatusHeight.
        int height = 75;
        Context context = getContext();
        if (Utils.getAndroidOSVersion() < 19) {
            height = 0;
        } else if (!isInEditMode()) {
            if (context instanceof Activity) height = Utils.getStatusHeight((Activity) context);
        }
        if (height == 0) height = Utils.dp2px(getContext(), 25.0F);

        setMeasuredDimension(width, height);
    }

    public void setBackgroundAlignBottom(int drawableID) {
        // The drawable must be a BitmapDrawable or the cast throws. The stored bitmap is only used
        // at the next onDraw.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(), drawableID);
        titleAlignBottomBG = bitmapDrawable.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleAlignBottomBG != null) {
            int w = this.getWidth();
            int h = this.getHeight();
            // Example: a 1080x75 view and a 1080x300 bitmap give a source top of 300 - 75 = 225,
            // so bitmap rows 225 to 300 fill the view.
            int w1 = titleAlignBottomBG.getWidth();
            int h1 = titleAlignBottomBG.getHeight();
            // draw the bottom part of the bitmap, scaled to the view's aspect ratio
            Rect src = new Rect(0, h1 - (int) ((float) h / w * w1), w1, h1);
            Rect dst = new Rect(0, 0, w, h);
            canvas.drawBitmap(titleAlignBottomBG, src, dst, null);
        }
    }
}
