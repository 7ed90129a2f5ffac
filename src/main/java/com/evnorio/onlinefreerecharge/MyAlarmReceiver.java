/*
 * Handles an alarm broadcast by showing a check-in reward notification, then stores a check-in
 * time and calls Comman.setAlarm again. The reward is chosen from the "#"-separated check-in
 * string in Settings, indexed by the stored check-in count. sendNotification builds a
 * custom-layout notification that opens AlertActivity with "isCheckedIn" set.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;

public class MyAlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("MyAlarmReceiver", "onReceive");
        Settings settings = Settings.getInstance(context);
        // For example, "5#10#20" with a count of 1 shows "+ Rs. 10".
        String[] rupees=settings.getCheckingString().split("#");
        try {
            // The index is read before sendNotification runs, and sendNotification catches its own
            // errors, so this catch only handles an index outside the array. For example, count 3
            // on "5#10#20" resets the count to 0 and shows "5".
            sendNotification(context, rupees[settings.getCheckeInCount()]);
        } catch (Exception e) {
            settings.setCheckeInCount(0);
            sendNotification(context, rupees[settings.getCheckeInCount()]);
        }
        // Stores the current time plus one second as the check-in time, after the notification has
        // been posted.
        settings.setCheckedInTime(System.currentTimeMillis()+1000);

        Comman.setAlarm(context);
    }

    // Shows the check-in reward notification.
    private void sendNotification(Context context, String points) {
        try {
            Intent intent=new Intent(context,AlertActivity.class);
            intent.putExtra("isCheckedIn",true);

            // FLAG_ONE_SHOT lets the pending intent be sent only once. Request code 1, as the
            // notification id, keeps it apart from the push notifications' intents.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            // The same RemoteViews is used for both the collapsed and the expanded layout, showing
            // the launcher icon and the reward text.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_chekin_notification);
            contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
            contentView.setTextViewText(R.id.tvRupee, "+ Rs. " + points);

            NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only on Android O and later; on older versions the
            // builder ignores the "mobile-01" id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel("mobile-01", "free_mobile_recharge", NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(name.toString());
                notificationManager.createNotificationChannel(mChannel);
            }

            Notification notification = new NotificationCompat.Builder(context,"mobile-01")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContent(contentView)
                    .setContentIntent(pendingIntent)
                    .setCustomBigContentView(contentView)
                            .build();

            // Auto-cancel removes the notification on tap, and the default sound and vibration are
            // added on top of any defaults already set.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;

            // The fixed id 1 makes each new check-in notification replace the previous one instead
            // of stacking.
            notificationManager.notify(1, notification);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
