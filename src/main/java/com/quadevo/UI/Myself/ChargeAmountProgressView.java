/*
 * Draws an arc gauge whose sweep follows a 0-to-1 fraction set through doDraw. doDraw stores the
 * fraction and requests a redraw, and onDraw then strokes a gradient arc inside a box sized from
 * the view's width.
 */
package com.quadevo.UI.Myself;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ChargeAmountProgressView extends View {

    /**
     * 百分比
     */
    private float percent = 1;

    public ChargeAmountProgressView(Context context) {
        super(context);
        _init();
    }

    public ChargeAmountProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        _init();
    }

    public ChargeAmountProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _init();
    }

    @SuppressLint("NewApi")
    public ChargeAmountProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        _init();
    }

    private void _init() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 绘制进度条
     *
     * @param percent
     */
    public void doDraw(float percent) {
        // percent starts at 1, so a full arc shows before the first call; postInvalidate lets this
        // be called from a non-UI thread.
        this.percent = percent;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        int color = 0xff297baf;
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(30);
        p.setStyle(Paint.Style.STROKE);
        // The gradient runs from faint to solid between x 0 and width*percent and mirrors beyond
        // that point.
        Shader mShader =
                new LinearGradient(0, 0, getWidth() * percent, 0, new int[]{0x11297baf,
                        0xff297baf},
                        null, Shader.TileMode.MIRROR);  // 渐变着色器
        p.setShader(mShader);
        // The oval spans x 80 to width-80 and y 90 to width-80, so only the width sizes it; the
        // arc starts at 170 degrees and sweeps 200*percent clockwise, for example 0.5 sweeps 100
        // degrees and ends at 270, straight up.
        RectF rect = new RectF(80, 80 + 10, getWidth() - 80, getWidth() - 80);
        canvas.drawArc(rect, 170, 200 * percent, false, p);
    }
}
