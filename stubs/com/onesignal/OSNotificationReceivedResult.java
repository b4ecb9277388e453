// Stand-in for the OneSignal push client (not served here): a delivered notification as the
// extender service hands it to the app.
package com.onesignal;

public class OSNotificationReceivedResult {
    public final Payload payload = new Payload();

    public static class Payload {
        public String body;
    }
}
