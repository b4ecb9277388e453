/*
 * Thin wrappers over Google Analytics. startAnalytics builds a tracker, sets the screen name to
 * the category, sends a category/action event and reports an activity start; the two stopAnalytics
 * overloads report the stop for an activity or for a fragment's host activity.
 */
package com.belrorix.status.analytics;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.belrorix.status.R;

public class CustomGoogleAnaytics {

    public static void startAnalytics(Context context, String category, String action) {

        Tracker t = getGoogleTracker(context);

        t.setScreenName(category);
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // The context must be an Activity because it is cast before reporting the start.
        analytics.reportActivityStart((Activity) context);
    }

    /**
     * Synchronized on the class; each call creates a new tracker from the string-resource id with
     * verbose logging and advertising id collection turned on.
     */
    synchronized static Tracker getGoogleTracker(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        Tracker t = analytics.newTracker(context.getString(R.string.google_analytics));
        t.enableAdvertisingIdCollection(true);
        return t;
    }

    public static void stopAnalytics(Context context, Activity activity) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStop(activity);
    }

    public static void stopAnalytics(Context context, Fragment fragment) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.reportActivityStop(fragment.getActivity());
    }
}
