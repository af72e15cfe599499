package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quadevo.Utils.Utils;

/**
 * Crop view: a square frame in the middle with the rest dimmed. The picture always covers the
 * frame and can be moved and zoomed under it; getBitmap() returns what the frame holds.
 */
public class CutImageView extends ZoomImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutImageView(Context context) {
        super(context);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The crop frame: a centred square 80% of the shorter side.
     */
    @Override
    protected RectF getLimitRect() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected float getFitScale(int drawableWidth, int drawableHeight) {
        RectF frame = getLimitRect();
        return Math.max(frame.width() / drawableWidth, frame.height() / drawableHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = getLimitRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.dp2px(getContext(), 1));
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }

    /**
     * The part of the picture inside the frame, at screen size.
     */
    public Bitmap getBitmap() {
        RectF frame = getLimitRect();
        Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(getImageMatrix());
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return bitmap;
    }
}
