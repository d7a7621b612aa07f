/*
 * Keeps the running Application in a static field, set when onCreate runs, so code without a
 * Context can reach it; getInstance gives null until then.
 */
package com.lorriro.artiaudio;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The running application, kept when it is created.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * No purchase or setting turns the ads off, so they are always shown.
     */
    public boolean shouldShowAds() {
        return true;
    }
}
