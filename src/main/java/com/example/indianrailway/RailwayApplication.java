package com.example.indianrailway;

import android.app.Application;

/**
 * Holds the application context for code that has none of its own, such as
 * ConnectivityReceiver.isConnected().
 */
public class RailwayApplication extends Application {

    private static RailwayApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static RailwayApplication getInstance() {
        return instance;
    }
}
