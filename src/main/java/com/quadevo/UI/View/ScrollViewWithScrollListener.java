/*
 * Extends ScrollView only to pass each scroll position change, with the new and the previous x and
 * y offsets, to one optional listener set through setOnScrollListener; passing null stops the
 * callbacks.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its listener.
 */
public class ScrollViewWithScrollListener extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener onScrollListener;

    public ScrollViewWithScrollListener(Context context) {
        super(context);
    }

    public ScrollViewWithScrollListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithScrollListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The framework's own handling runs first; with no listener set, the view behaves as a
        // plain ScrollView.
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
