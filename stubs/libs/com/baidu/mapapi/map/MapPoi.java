// Stand-in for the Baidu Map SDK (com.baidu.mapapi, not on Maven Central): MapPoi, a point of interest
// of the base map, passed to OnMapClickListener.onMapPoiClick. The placeholder map shows no POIs.
package com.baidu.mapapi.map;

public final class MapPoi {
}
