/*
 * Draws its image through a matrix. Every new drawable or size change rebuilds the matrix so the
 * picture is fitted and centred in the limit rectangle, and that fitted scale becomes the minimum.
 * Pinches scale about the fingers' focus, between the minimum and four times it. Drags with any
 * number of fingers move the picture. After each change the picture is pulled back so that it is
 * centred on any axis where it is smaller than the limit and shows no gap on any axis where it is
 * larger. Touch handling also tells the parent whether it may take the gesture.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its picture in the centre; two fingers zoom it (up to 4 times the fitted
 * size) and one finger moves it while it is larger than the view.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    /**
     * Starts at 1 until the first fit; resetMatrix replaces it with the fitted scale.
     */
    private float minScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        initView(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new absolute scale, then applies only its ratio to the current scale.
                // With a fitted scale of 0.5, a current scale of 1.8 and a factor of 1.2, the
                // wanted 2.16 is capped at 2.0, and the matrix is scaled by 2.0 / 1.8.
                float target = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * MAX_ZOOM));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * The area the picture is fitted to and kept inside (centred when smaller than it).
     */
    protected RectF getLimitRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * The smallest scale: the whole picture fits the limit area.
     */
    protected float getFitScale(int drawableWidth, int drawableHeight) {
        RectF limit = getLimitRect();
        // The smaller ratio keeps both sides inside: a 2000x1000 picture in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, so it shows at 1000x500.
        return Math.min(limit.width() / drawableWidth, limit.height() / drawableHeight);
    }

    private void resetMatrix() {
        // Called from ImageView's constructor before initView too, when matrix is still null.
        Drawable drawable = getDrawable();
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Drawables without a size, such as plain colours, report -1 and are left alone.
        if (dw <= 0 || dh <= 0) {
            return;
        }
        RectF limit = getLimitRect();
        minScale = getFitScale(dw, dh);
        matrix.setScale(minScale, minScale);
        // Moves the scaled picture so that its centre meets the limit's centre; in the example
        // above, the 500px-high picture is shifted down by 500 - 250 = 250.
        matrix.postTranslate(limit.centerX() - dw * minScale / 2, limit.centerY() - dh * minScale / 2);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading only the x scale is enough because the matrix only ever receives equal x and y
        // scales and translations.
        return values[Matrix.MSCALE_X];
    }

    private void fixBounds() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        RectF limit = getLimitRect();

        float dx = 0;
        if (rect.width() <= limit.width()) {
            // When the picture is smaller than the limit on this axis, it is centred. When it is
            // larger, it is shifted only if an edge has opened a gap.
            dx = limit.centerX() - rect.centerX();
        } else if (rect.left > limit.left) {
            dx = limit.left - rect.left;
        } else if (rect.right < limit.right) {
            dx = limit.right - rect.right;
        }
        float dy = 0;
        if (rect.height() <= limit.height()) {
            dy = limit.centerY() - rect.centerY();
        } else if (rect.top > limit.top) {
            dy = limit.top - rect.top;
        } else if (rect.bottom < limit.bottom) {
            dy = limit.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a sized image, touches go to the default handling and no zoom or drag happens.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);

        // Moves follow the centre of all fingers; it is re-based whenever a finger is added or lifted.
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Without this re-basing, adding or lifting a finger would move the centre point and make
        // the picture jump.
        if (pointerCount != lastPointerCount) {
            lastPointerCount = pointerCount;
            lastX = x;
            lastY = y;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                fixBounds();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the first event of the next gesture re-base rather than move from the
                // old position.
                lastPointerCount = 0;
                break;
        }

        // In a pager, a zoomed picture keeps the finger; at fitted size a swipe turns the page.
        if (getParent() != null) {
            // The 1.01 factor allows for float error, so a picture back at its fitted size counts
            // as not zoomed.
            getParent().requestDisallowInterceptTouchEvent(pointerCount > 1 || getScale() > minScale * 1.01f);
        }
        return true;
    }
}
