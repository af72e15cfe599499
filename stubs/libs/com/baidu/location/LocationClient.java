// Stand-in for the Baidu Location SDK (com.baidu.location, native, not on Maven Central):
// LocationClient. There is no positioning here: each start() reports one fix, posted on the main
// looper to the registered listeners, taken from the system property "quadevo.location" ("lat,lng",
// default "31.2304,121.4737").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String LOCATION_PROPERTY = "quadevo.location";
    private static final String DEFAULT_LOCATION = "31.2304,121.4737";
    /**
     * Every fix carries this fixed radius and the network-location type, whatever the options ask.
     */
    private static final float RADIUS = 40f;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
            BDLocation location = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    RADIUS, BDLocation.TypeNetWorkLocation);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    /**
     * The options are stored but never read, so a scan span does not make this stub report again,
     * unlike the SDK.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
