/*
 * Template for custom views: whichever constructor runs, build inflates the layout, then lets the
 * subclass look up its children, then lets it attach listeners, in that fixed order.
 */
package com.quadevo.Base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Custom view base: each constructor inflates getLayout() into this view (nothing for -1), then
 * calls getComponents and setListener, then marks the build finished.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

    /**
     * False while build runs and true after, so a hook can tell whether it was reached during
     * construction.
     */
    private boolean buildFinished;

    public BaseRelativeLayout(Context context) {
        super(context);
        build(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        build(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        buildFinished = false;
        if (getLayout() != -1) {
            LayoutInflater.from(context).inflate(getLayout(), this, true);
        }
        // Called from the super constructor, so a subclass's own field initializers run afterward
        // and can overwrite fields set here.
        getComponents(context);
        setListener();
        buildFinished = true;
    }

    protected abstract int getLayout();

    protected abstract void getComponents(Context context);

    protected void setListener() {
    }

    protected boolean isBuildFinished() {
        return buildFinished;
    }
}
