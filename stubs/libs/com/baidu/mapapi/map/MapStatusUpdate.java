// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): MapStatusUpdate, a change
// of the map's status handed to BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
