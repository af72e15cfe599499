/*
 * A RelativeLayout whose height is always its measured width times the factor given by getPercent
 * in each subclass.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseShapedRelativeLayout extends RelativeLayout {

    public BaseShapedRelativeLayout(Context context) {
        super(context);
    }

    public BaseShapedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseShapedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double percent = getPercent();
        // The width is taken from the spec size whatever its mode, so an UNSPECIFIED spec with
        // size 0 gives a height of 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The result is truncated, not rounded. For example, a width of 720 with a factor of 0.5
        // gives a height of 360.
        int height = (int)(width * 1.0 * percent);
        // Children are measured against an EXACTLY height spec. The layout's own size is then
        // overridden with the computed pair.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /* ======================================= Meathods For Overriding =================================== */

    abstract protected double getPercent();

}
