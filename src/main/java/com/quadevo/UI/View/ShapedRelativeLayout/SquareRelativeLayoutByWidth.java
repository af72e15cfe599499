/*
 * Forces a square shape by making the height equal to the measured width.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

public class SquareRelativeLayoutByWidth extends BaseShapedRelativeLayout {
    public SquareRelativeLayoutByWidth(Context context) {
        super(context);
    }

    public SquareRelativeLayoutByWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayoutByWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double getPercent() {
        // A factor of 1.0 leaves the width unchanged, so a width of 500 gives a height of 500.
        return 1.0;
    }
}
