/*
 * OneSignal extender service that logs the body of each received notification to the error log and
 * returns true, which in OneSignal suppresses the default display.
 */
package com.belrorix.status.push;

import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class ExampleNotificationOpenedHandler extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {

        Log.e("", "" + receivedResult.payload.body);

        return true;
    }
}
