/*
 * Draws a rating star as a background bitmap with a foreground bitmap shown over only the left
 * fraction of its width. updateView rebuilds the scaled rectangles and an offscreen masked bitmap
 * whenever the size, either image or the fraction changes, and onDraw just paints those results.
 * Views can be linked left to right: setStars fills this star up to one whole star and hands the
 * rest of the value to the next star in the chain.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quadevo.R;

public class RankStarView extends View {
    private int size;
    private Rect
            srcRect;
    private Rect
            dstRect;
    private Paint paint;
    private Paint maskPaint;
    private Bitmap rankImg;
    private Bitmap tempImg;
    private Bitmap backImg;
    private Rect backDstRect;
    private Rect backRect;
    private RankStarView rightStar;

    /**
     * Takes no attributes, so both images must be set with the setters before anything is drawn.
     */
    public RankStarView(Context context) {
        super(context);
        initView();
    }

    public RankStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        loadAttrs(context, attrs);
    }

    public RankStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // Index 0 is the foreground image, 1 the background and 2 the starting fraction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankStarView);
        BitmapDrawable draw = (BitmapDrawable) typedArray.getDrawable(0);
        BitmapDrawable draw1 = (BitmapDrawable) typedArray.getDrawable(1);
        percent = typedArray.getFloat(2, 0f);
        if (null != draw) {
            rankImg = draw.getBitmap();
        }
        if (null != draw1) {
            backImg = draw1.getBitmap();
        }
        typedArray.recycle();
        updateView();
    }

    private double percent = 0;

    public double getPercent() {
        return percent;
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination is already opaque, so the star is
        // cut to the white fill.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until measuring has set a size and both images and the masked bitmap
        // exist.
        if (size > 0 && null != rankImg && null != tempImg && null != backImg) {
            canvas.drawBitmap(backImg, backRect, backDstRect, paint);
            // Using dstRect as both source and destination copies the masked region unscaled,
            // since it was already drawn at display size.
            canvas.drawBitmap(tempImg, dstRect, dstRect, paint);
        }
    }

    private void updateView() {
        int w;
        int h;
        int ww;
        int hh;
        if (null != backImg) {
            w = backImg.getWidth();
            h = backImg.getHeight();
            ww = size;
            hh = size;
            // Fits the image inside the square and keeps its aspect ratio: a 200x100 image at size
            // 50 gives hh = 100 / 200 * 50 = 25, so the rectangle is 50x25.
            if (w > h) {
                hh = (int) ((double) h / w * size);
                backDstRect = new Rect(0, 0, ww, hh);
            } else {
                ww = (int) ((double) w / h * size);
                backDstRect = new Rect(0, 0, ww, hh);
            }
            backRect = new Rect(0, 0, w, h);
        }
        if (null != rankImg && size > 0) {
            w = rankImg.getWidth();
            h = rankImg.getHeight();
            ww = size;
            hh = size;
            if (w > h) {
                hh = (int) ((double) h / w * size);
                dstRect = new Rect(0, 0, ww, hh);
            } else {
                ww = (int) ((double) w / h * size);
                dstRect = new Rect(0, 0, ww, hh);
            }
            srcRect = new Rect(0, 0, w, h);
            tempImg = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempImg);
            // Fill the covered fraction, then keep only the star pixels inside it
            int tarW = (int) (percent * size);
            canvas.drawRect(0, 0, tarW, size, paint);
            canvas.drawBitmap(rankImg, srcRect, dstRect, maskPaint);
        }
    }

    public void setRankImage(int id) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(), id);
        rankImg = drawable.getBitmap();
        updateView();
    }

    public void setRankBackImage(int id) {
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(getContext(), id);
        backImg = drawable.getBitmap();
        updateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view is always square, sized by the smaller of the two offered dimensions.
        size = Math.min(width, height);
        updateView();
        setMeasuredDimension(size, size);
    }

    private double passRightStarValue(double value) {
        return null == rightStar ? value : rightStar.setStars(value);
    }

    /**
     * Returns the argument, not this, so a row can be built as a.setRightStar(b).setRightStar(c).
     */
    public RankStarView setRightStar(RankStarView rightStar) {
        this.rightStar = rightStar;
        return rightStar;
    }

    /**
     * Clamps the value to 0..1 for this star and redraws only if the stored value changes. Returns
     * what is left after the last star in the chain: setStars(2.3) on two linked stars fills both
     * and returns about 0.3.
     */
    public double setStars(double percent) {
        double temp = percent;
        if (temp > 1) {
            temp = 1;
        } else if (temp < 0) {
            temp = 0;
        }
        if (this.percent != temp) {
            this.percent = temp;
            updateView();
            postInvalidate();
        }
        // Uses the unclamped argument, so a value of 1 or less passes 0 and empties every star to
        // the right.
        return passRightStarValue(percent > 1 ? percent - 1 : 0);
    }
}
