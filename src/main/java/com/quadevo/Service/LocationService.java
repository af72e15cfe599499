package com.quadevo.Service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app (App.locationService). Listeners get each fix; la and lo
 * keep the last position a screen stored.
 */
public class LocationService {

    private LocationClient client;

    public boolean canLocate = true;
    public double la;
    public double lo;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        // A span under 1000 ms asks for a single fix per start().
        option.setScanSpan(0);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public boolean registerListener(BDLocationListener listener) {
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Each start() asks for one fix, even when the client is already running.
     */
    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
