// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): MapView. No map tiles can be
// had here, so it draws a plain placeholder colour with the markers' icons and the own-location dot
// on it, and passes touches to its BaiduMap (drag to move the centre, tap a marker or the map).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class MapView extends View {

    private static final int PLACEHOLDER_COLOR = 0xFFE9E5DC;
    private static final int MY_LOCATION_COLOR = 0xFF3385FF;
    // Hit area of a marker without an icon.
    private static final int DEFAULT_ICON_SIZE = 48;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    // The placeholder map has no zoom buttons to show.
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.onLaidOut();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(PLACEHOLDER_COLOR);
        Projection projection = new Projection(map);
        for (Marker marker : map.markers) {
            if (marker.icon != null && marker.icon.bitmap != null) {
                Rect bounds = iconBounds(marker, projection.toScreenLocation(marker.position));
                canvas.drawBitmap(marker.icon.bitmap, bounds.left, bounds.top, null);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            Point point = projection.toScreenLocation(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            paint.setColor(MY_LOCATION_COLOR);
            canvas.drawCircle(point.x, point.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }

    // Where a marker's icon is drawn: its bottom centre on the marker's point.
    static Rect iconBounds(Marker marker, Point point) {
        Bitmap bitmap = marker.icon != null ? marker.icon.bitmap : null;
        int width = bitmap != null ? bitmap.getWidth() : DEFAULT_ICON_SIZE;
        int height = bitmap != null ? bitmap.getHeight() : DEFAULT_ICON_SIZE;
        return new Rect(point.x - width / 2, point.y - height, point.x + width / 2, point.y);
    }
}
