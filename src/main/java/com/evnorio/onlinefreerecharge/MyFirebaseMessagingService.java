/*
 * Turns Firebase data messages into tap-to-open notifications for AlertActivity. onMessageReceived
 * pulls the "data" string and drops empty ones; sendNotification parses it as JSON with "code" and
 * "msg" fields and posts a notification only for codes "1" and "2". After posting, it fires events
 * 54 and 55 on notifier 3.
 */
package com.evnorio.onlinefreerecharge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evnorio.onlinefreerecharge.notifier.EventNotifier;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String data = remoteMessage.getData().get("data");
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Notification Message Body: " + data);

        // Messages without a "data" entry, or with an empty one, produce no notification.
        if(TextUtils.isEmpty(data))
            return;

        sendNotification(data);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(String data) {
        // If parsing fails these defaults stay, so malformed JSON still yields a code "1"
        // notification with empty text; a payload with "code" but no "msg" keeps its code and an
        // empty message.
        String message = "";
        String code = "1";

        try {
            JSONObject jsonObject = new JSONObject(data);
            code = jsonObject.getString("code");
            message = jsonObject.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code.equalsIgnoreCase("1") || code.equalsIgnoreCase("2")) {

            Intent intent = new Intent(this, AlertActivity.class);

            intent.putExtra("message", message);
            intent.putExtra("code", code);
            // The rating flag is set for code "2", or when the message contains "Recharge
            // successfu", which matches both "successful" and "successfully".
            if(message.contains("Recharge successfu") || code.equalsIgnoreCase("2"))
                intent.putExtra("display_rate", true);

            // The current time, cast to int, serves as the request code and, below, the
            // notification id, so separate messages get separate pending intents and notifications
            // instead of replacing one another.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel("mobile-01", "free_mobile_recharge", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(name.toString());
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "mobile-01")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(message))
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            // Replaces the small icon set above: Lollipop and later get the white icon plus an
            // accent color.
            notificationBuilder.setSmallIcon(getNotificationIcon(notificationBuilder));

            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

            EventNotifier eventNotifier = NotifierFactory.getInstance().getNotifier(3);
            // Events 54 and 55 are fired only when a notification was actually posted.
            eventNotifier.eventNotify(54, "");
            eventNotifier.eventNotify(55, "");
        }
    }

    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        if (useWhiteIcon) {
            // ARGB value, fully opaque; it is applied only on Lollipop and later, together with
            // the white icon.
            notificationBuilder.setColor(0xff454544);
        }
        return useWhiteIcon ? R.drawable.ic_launcher_white : R.drawable.ic_launcher;
    }
}
