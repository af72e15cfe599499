/*
 * Sets the height to width times 1.3722222222222222, making the layout taller than it is wide.
 */
package com.quadevo.UI.View.ShapedRelativeLayout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapedHotProductItemRelativeLayout extends BaseShapedRelativeLayout  {

    public ShapedHotProductItemRelativeLayout(Context context) {
        super(context);
    }

    public ShapedHotProductItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedHotProductItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected double getPercent() {
        // For example, a width of 1000 gives 1372.22, which the base class truncates to a height
        // of 1372.
        return 1.3722222222222222;
    }

}
