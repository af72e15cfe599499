/*
 * Sets the height to width times 0.66.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapedMainPageADRelativeLayoutByWidth extends BaseShapedRelativeLayout {
    public ShapedMainPageADRelativeLayoutByWidth(Context context) {
        super(context);
    }

    public ShapedMainPageADRelativeLayoutByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedMainPageADRelativeLayoutByWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double getPercent() {
        // For example, a width of 720 gives 475.2, which the base class truncates to a height of
        // 475 pixels.
        return 0.66;
    }
}
