package com.quadevo.Application;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up by name in place of App: Fresco's native loader has no library folder
 * on the JVM, so it is put in test mode before App's own start runs whole.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
