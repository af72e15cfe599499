// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): BaiduMap, the state of one
// MapView: status (centre, zoom), markers, own-location data and the listeners. As the real map does,
// it reports onMapLoaded once the view is first laid out and onMapRenderFinished after that and after
// every change of status (animateMapStatus, a drag); a tap goes to the marker under it, else to
// onMapClick.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    // The SDK's default centre (Beijing) and zoom.
    static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
    static final float DEFAULT_ZOOM = 12f;

    final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    MapStatus mapStatus = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
    MyLocationData myLocationData;
    boolean myLocationEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded;
    private boolean destroyed;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private OnMapClickListener onMapClickListener;
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapRenderCallback onMapRenderCallback;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapTouchListener onMapTouchListener;

    private final Runnable render = new Runnable() {
        @Override
        public void run() {
            if (!destroyed && onMapRenderCallback != null) {
                onMapRenderCallback.onMapRenderFinished();
            }
        }
    };

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent motionEvent);
    }

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * The type is kept only: the placeholder draws the same whatever type is set.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    /**
     * Accuracy and direction are kept, but the placeholder draws only a fixed-size dot at the
     * position, where the SDK also draws an accuracy circle.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }

    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.createOverlay();
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /**
     * The status changes at once, followed by one render callback, where the SDK animates the
     * change over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update.mapStatus);
    }

    public Projection getProjection() {
        return loaded ? new Projection(this) : null;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    // The SDK's own (misspelled) name.
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        onMapRenderCallback = callback;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    void onLaidOut() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        mapView.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && onMapLoadedCallback != null) {
                    onMapLoadedCallback.onMapLoaded();
                }
            }
        });
        requestRender();
    }

    void destroy() {
        destroyed = true;
        mapView.removeCallbacks(render);
    }

    private void moveTo(MapStatus status) {
        mapStatus = status;
        mapView.invalidate();
        requestRender();
    }

    private void requestRender() {
        if (loaded && !destroyed) {
            mapView.removeCallbacks(render);
            mapView.post(render);
        }
    }

    boolean onTouch(MotionEvent event) {
        if (destroyed) {
            return false;
        }
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        // Only one-finger drags and taps are handled here; the pinch and double-tap zoom of the
        // SDK map do nothing in this stub.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop()) {
                    break;
                }
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                double degrees = Projection.degreesPerPixel(mapStatus.zoom);
                moveTo(new MapStatus(new LatLng(mapStatus.target.latitude + dy * degrees,
                        mapStatus.target.longitude - dx * degrees), mapStatus.zoom));
                break;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging && loaded) {
                    tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        Projection projection = new Projection(this);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (MapView.iconBounds(marker, projection.toScreenLocation(marker.position)).contains((int) x, (int) y)) {
                if (onMarkerClickListener != null) {
                    onMarkerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }
}
