// Stand-in for the Baidu Map SDK (com.baidu.mapapi, native, not on Maven Central): SDKInitializer.
// The real one loads the native map engine; the stand-in MapView needs nothing loaded.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
