/*
 * Sets the height to width times 0.15722222222222224.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapedAdImageLongRelativeLayout extends BaseShapedRelativeLayout {
    public ShapedAdImageLongRelativeLayout(Context context) {
        super(context);
    }

    public ShapedAdImageLongRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedAdImageLongRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double getPercent() {
        // For example, a width of 1080 gives 169.8, which the base class truncates to a height of
        // 169.
        return 0.15722222222222224;
    }
}
