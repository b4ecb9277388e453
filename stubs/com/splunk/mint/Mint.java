// Stand-in for the Splunk Mint crash reporter, which no registry here serves: no report leaves the
// device; it only notes that a session started.
package com.splunk.mint;

import android.app.Application;
import android.util.Log;

public class Mint {
    public static void initAndStartSession(Application application, String apiKey) {
        Log.i("Mint", "crash reporting session started for " + application.getPackageName());
    }
}
