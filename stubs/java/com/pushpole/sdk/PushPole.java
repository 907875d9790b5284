// Stand-in for the PushPole push SDK (not served): keeps one id per install and hands pushes to the
// registered listener, as the push service would.
package com.pushpole.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;

public class PushPole {
    private static NotificationListener listener;

    public interface NotificationListener {
        void onNotificationReceived(NotificationData notificationData);

        void onCustomContentReceived(JSONObject jsonObject);

        void onNotificationClicked(NotificationData notificationData);

        void onNotificationDismissed(NotificationData notificationData);

        void onNotificationButtonClicked(NotificationData notificationData, NotificationButtonData notificationButtonData);
    }

    public static void initialize(Context context) {
        getId(context);
    }

    public static String getId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pushpole", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).commit();
        }
        return id;
    }

    public static void setNotificationListener(NotificationListener notificationListener) {
        listener = notificationListener;
    }

    /** The service's side: a push with custom content arrives. */
    public static void deliver(JSONObject customContent) {
        listener.onCustomContentReceived(customContent);
    }
}
