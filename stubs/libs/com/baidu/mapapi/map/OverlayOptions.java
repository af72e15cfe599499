// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): OverlayOptions, what
// BaiduMap.addOverlay turns into an overlay. Markers are the only overlays the app adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Marker createOverlay();
}
