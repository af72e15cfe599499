/*
 * Draws small bitmaps at runtime: a solid dot and a round marker with a border and centred text.
 * Both convert dp sizes to pixels with the private dp helper, size a square ARGB_8888 bitmap from
 * the result and paint on it with an anti-aliased Paint.
 */
package com.quadevo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class ImagesUtils {

    /**
     * A filled dot of the given radius (dp) and colour, for pager indicators.
     */
    public static Bitmap getPoionBitmap(Context context, float radius, int color) {
        float r = dp(context, radius);
        // Rounds the diameter up so the circle fits, and keeps at least one pixel; e.g. radius 4dp
        // at density 1.5 gives r = 6 and a 12 by 12 bitmap.
        int size = Math.max(1, (int) Math.ceil(r * 2));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, r, paint);
        return bitmap;
    }

    /**
     * A round map marker: a circle of the given diameter (dp) filled with bgColor, ringed with a
     * border (dp) in textColor, with the text (sp) centred in textColor.
     */
    public static Bitmap getBaiduPointBitmap(Context context, String text, float size, float borderWidth,
                                             float textSize, int bgColor, int textColor) {
        float diameter = dp(context, size);
        float border = dp(context, borderWidth);
        int side = Math.max(1, (int) Math.ceil(diameter));
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = side / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // The full circle is painted in textColor, then a circle smaller by the border width in
        // bgColor over it, so only the border ring keeps textColor.
        canvas.drawCircle(center, center, diameter / 2f, paint);
        paint.setColor(bgColor);
        canvas.drawCircle(center, center, diameter / 2f - border, paint);

        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically; e.g. ascent -30 and descent 8 put the baseline 11 px below the centre.
        canvas.drawText(text, center, center - (metrics.ascent + metrics.descent) / 2f, paint);
        return bitmap;
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
