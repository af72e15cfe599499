// Stand-in for the Baidu Location SDK (com.baidu.location, not on Maven Central): BDLocation, one fix.
package com.baidu.location;

/**
 * One location fix, whose values are set once by a package-private constructor.
 */
public class BDLocation {

    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }
}
