// Stand-in for the Baidu Location SDK (com.baidu.location, native, not on Maven Central):
// BDLocationListener, which receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
