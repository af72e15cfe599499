// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): Projection, between screen
// points of the MapView and coordinates. The placeholder map is flat: the view's centre is the map
// status target and each pixel spans 360 / (256 * 2^zoom) degrees both ways.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.mapStatus;
        double degrees = degreesPerPixel(status.zoom);
        return new LatLng(status.target.latitude - (point.y - map.mapView.getHeight() / 2) * degrees,
                status.target.longitude + (point.x - map.mapView.getWidth() / 2) * degrees);
    }

    Point toScreenLocation(LatLng latLng) {
        MapStatus status = map.mapStatus;
        double degrees = degreesPerPixel(status.zoom);
        return new Point((int) Math.round(map.mapView.getWidth() / 2 + (latLng.longitude - status.target.longitude) / degrees),
                (int) Math.round(map.mapView.getHeight() / 2 - (latLng.latitude - status.target.latitude) / degrees));
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (256 * Math.pow(2, zoom));
    }
}
