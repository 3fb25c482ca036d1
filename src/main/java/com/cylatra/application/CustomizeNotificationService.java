/*
 * Posts a notification that opens the daily screen and then stops itself. It also has Base64
 * helpers that turn a Serializable into text and back, so an object can be stored in a settings
 * string. When started, the service posts only if the notifications flag is on and the stored
 * setting deserializes to a Class object. An analytics event is logged after the notification is
 * handed to the NotificationManager. Every start ends in stopSelf, so the service does its work
 * once per start request.
 */
package com.cylatra.application;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.cylatra.application.daily.DailyActivity;
import com.cylatra.drawing.AppResources;
import com.cylatra.tools.analytics.AnalyticsEvents;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomizeNotificationService extends Service {

    /**
     * Reverses serialize by Base64-decoding the text and reading one object back. Any failure is
     * reported to ErrorReporter and yields null, so callers must handle null. A null argument
     * throws inside the try and also returns null.
     */
    public static Object deserialize(String object) {
        Object result = null;
        try {
            byte[] data = Base64.decode(object.getBytes(), Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            result = ois.readObject();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    /**
     * Writes the object with Java serialization and Base64-encodes the bytes; Base64.DEFAULT
     * inserts line breaks, which deserialize accepts. Returns null after reporting if writing
     * fails, for example when a field is not serializable.
     */
    public static String serialize(Serializable o) {
        String result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
            oos.flush();
            result = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service; clients cannot bind to it.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppSettings.notificationsEnabled.getValue()) {
            Object obj = deserialize(AppSettings.notificationClassName.getValue());

            // The stored value only gates the notification; it always opens the daily screen
            Class activityClass = obj instanceof Class ? ((Class) obj) : null;
            // A null from a failed deserialize also ends here, so a missing or corrupt setting
            // stops the service without posting.
            if (activityClass == null) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }


            Intent activityIntent = new Intent(this, DailyActivity.class);
            activityIntent.putExtra("started_from_notification", true);

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String body = getApplicationContext().getResources().getString(AppResources.StringRes.notification_body);

            // Id 0 is fixed, so each posting replaces the previous notification instead of
            // stacking. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras.
            nm.notify(0, new NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(getApplicationContext().getResources().getString(AppResources.StringRes.notification_title))
                    .setContentText(body)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setSmallIcon(AppResources.DrawableRes.multi_actor)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), AppResources.MipmapRes.ic_launcher))
                    .setSubText(getResources().getString(AppResources.StringRes.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setColor(getResources().getColor(AppResources.ColorRes.colorAccent)).build());
            AnalyticsEvents.notification24hShown();
        }
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
