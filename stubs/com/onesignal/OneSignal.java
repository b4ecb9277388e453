// Stand-in for the OneSignal push client, which no registry here serves: startInit(...).init()
// starts the client for the app. The push server is not rebuilt.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    static Context appContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            appContext = context.getApplicationContext();
            // This stub only logs; OneSignal also registers the device for push.
            Log.i("OneSignal", "push client started for " + appContext.getPackageName());
        }
    }
}
