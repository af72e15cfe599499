/*
 * Wraps a Baidu MapView in a custom layout and turns the map SDK's click, render, marker and touch
 * callbacks into calls on a single MapActionListener that the host sets. getComponents looks up
 * the map view and its BaiduMap. setListener and every public method use mBaiduMap, so they depend
 * on getComponents having run first. The projection is captured once the map has loaded and is
 * then used on each render to work out the centre coordinate, which is reported only when it
 * changes. The host forwards its lifecycle through onResume, onPause and onDestroy, and after
 * onDestroy the map fields are null.
 */
package com.quadevo.UI.Store.StoreMap;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class StoreMapRelativeLayout extends BaseRelativeLayout {

    MapView mMapView;
    private BaiduMap mBaiduMap;
    private MapActionListener mapActionListener;
    private Projection projection;

    public StoreMapRelativeLayout(Context context) {
        super(context);
    }

    public StoreMapRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreMapRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        // In the editor preview this returns -1 instead of the map layout, and getComponents and
        // setListener skip their work in the same mode, so the preview never touches the map view.
        return isInEditMode() ? -1 : R.layout.store_map_layout;
    }

    @Override
    protected void getComponents(Context context) {
        if (!isInEditMode()) {
            mMapView = (MapView) findViewById(R.id.baiduMapView);
            mMapView.showZoomControls(true);

            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

            // The my-location layer lets setMyLocationData draw the device position, and onDestroy
            // turns it off again.
            mBaiduMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void setListener() {
        if (!isInEditMode()) {
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The listener may be unset, and map clicks are then dropped.
                    if (mapActionListener != null) {
                        mapActionListener.onMapClicked(latLng);
                    }
                }

                @Override
                public boolean onMapPoiClick(MapPoi mapPoi) {
                    // Returning false reports the POI click as not consumed.
                    return false;
                }
            });

            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // The render callback reads this projection to convert screen pixels to
                    // coordinates.
                    projection = mBaiduMap.getProjection();
                }
            });

            mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {

                // These hold the last reported centre and start at 0,0, so the first render at any
                // other centre counts as a change.
                private double lastLa = 0;
                private double lastLo = 0;
                @Override
                public void onMapRenderFinished() {
                    // This converts the pixel at the middle of the map view to a LatLng, for
                    // example pixel 540,800 for a 1080x1600 view.
                    LatLng pos = projection.fromScreenLocation(new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2));
                    double la = pos.latitude;
                    double lo = pos.longitude;
                    // Repeated renders at exactly the same centre fire nothing, and a change in
                    // either coordinate reports the new centre.
                    if (la != lastLa || lo != lastLo) {
                        lastLa = la;
                        lastLo = lo;
                        if (mapActionListener != null) {
                            mapActionListener.onMapCenterLocationChanged(pos);
                        }
                    }
                }
            });

            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // With no listener this returns false, which leaves the marker click
                    // unconsumed.
                    return mapActionListener != null ? mapActionListener.onMarkClicked(marker) : false;
                }
            });

            mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    // Only ACTION_MOVE events count, so onMapMoving fires once per move event,
                    // many times during one drag.
                    if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        if (mapActionListener != null) {
                            mapActionListener.onMapMoving();
                        }
                    }
                }
            });
        }
    }

    public void setMapActionListener(MapActionListener mapActionListener) {
        this.mapActionListener = mapActionListener;
    }

    public void onDestroy() {
        // This detaches the marker listener and the location layer before destroying the view;
        // both fields become null, so no other method may be called afterwards.
        mBaiduMap.setOnMarkerClickListener(null);
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mMapView.onDestroy();
        mMapView = null;
    }

    /**
     * The host must forward its own lifecycle calls here and to onPause.
     */
    public void onResume() {
        mMapView.onResume();
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void clearAllMarks() {
        // This removes every overlay on the map, including all markers added through addPoint.
        mBaiduMap.clear();
    }

    /**
     * The bundle is stored as the marker's extra info, so an onMarkClicked handler can read it
     * back from the Marker.
     */
    public void addPoint(LatLng point, BitmapDescriptor bitmap, Bundle bundle) {
        //定义Maker坐标点
        //在地图上添加Marker，并显示
        OverlayOptions overlayOption = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .extraInfo(bundle);
        mBaiduMap.addOverlay(overlayOption);
    }

    public void setMyLocationData (MyLocationData locData) {
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Only the first call to onFirstLocation moves the map, to the given point at zoom 18; later
     * calls do nothing, so later location fixes never recentre the map.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    public void onFirstLocation(double la, double lo) {
        if (isFirstLoc) {
            isFirstLoc = false;
            LatLng ll = new LatLng(la,lo);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * The boolean returned by onMarkClicked is passed straight back as the marker click listener's
     * result.
     */
    public interface MapActionListener {
        void onMapClicked(LatLng pos);

        void onMapCenterLocationChanged(LatLng pos);

        boolean onMarkClicked(Marker marker);

        void onMapMoving();
    }
}
