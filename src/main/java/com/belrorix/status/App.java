/*
 * Application subclass with multidex support that starts OneSignal push setup once per process,
 * before any activity is created.
 */
package com.belrorix.status;

import android.support.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

public class App  extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.startInit(this).init();
    }

}
