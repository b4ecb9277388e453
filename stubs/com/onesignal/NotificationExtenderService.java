// Stand-in for the OneSignal push client's extender service (not served here). A delivered
// notification is an Intent whose "body" extra carries its text (the push server is not rebuilt:
// whoever starts the service with that Intent stands in for it). The app's subclass gets it in
// onNotificationProcessing; when that returns false the notification is shown as it came.
package com.onesignal;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

public abstract class NotificationExtenderService extends IntentService {

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload.body = intent.getStringExtra("body");
        if (onNotificationProcessing(result)) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentText(result.payload.body);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("push");
        }
        // Every notification takes id 1 here, so each replaces the last; OneSignal gives each its
        // own.
        manager.notify(1, builder.build());
    }
}
