/*
 * Sets the height to width times 0.5555555555555556.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapedMallCycleViewRelativeLayout extends BaseShapedRelativeLayout {
    public ShapedMallCycleViewRelativeLayout(Context context) {
        super(context);
    }

    public ShapedMallCycleViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedMallCycleViewRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double getPercent() {
        // For example, a width of 720 gives a height of 400 once the base class truncates the
        // product.
        return 0.5555555555555556;
    }
}
