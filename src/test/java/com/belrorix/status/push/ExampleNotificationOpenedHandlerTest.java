/*
 * Checks that the manifest registers ExampleNotificationOpenedHandler as the app's service for
 * OneSignal's NotificationExtender action. It also checks that handling a delivery logs the body
 * and posts no notification.
 */
package com.belrorix.status.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleNotificationOpenedHandlerTest {

    @Test
    public void deliveredNotificationIsHandledByTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own services.
        Intent delivery = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(delivery, 0);
        assertEquals(ExampleNotificationOpenedHandler.class.getName(), services.get(0).serviceInfo.name);

        delivery.putExtra("body", "Hello from push");
        // create().handleIntent() runs onHandleIntent synchronously on the test thread.
        Robolectric.buildIntentService(ExampleNotificationOpenedHandler.class, delivery).create().handleIntent();
        boolean logged = false;
        // Any log entry whose message equals the body counts; tag and level are not checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "Hello from push".equals(item.msg);
        }
        assertTrue(logged);
        // Handled by the app, so the push client shows nothing itself.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
