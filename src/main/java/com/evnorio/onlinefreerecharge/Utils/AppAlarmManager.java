/*
 * Schedules, cancels and checks wake-up alarms that broadcast to MyAlarmReceiver, each identified
 * by its action string. Every method goes through getAlramOperation, which builds the
 * PendingIntent with one fixed request code, so a later call with the same action matches the
 * alarm an earlier call set. Setting an alarm replaces any earlier PendingIntent for that action,
 * removing one cancels both the alarm and its PendingIntent, and isAlarmSet only looks without
 * creating.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.evnorio.onlinefreerecharge.MyAlarmReceiver;

public class AppAlarmManager {

    public final static String ACTION_CHECKED_IN = "ACTION_CHECKED_IN";
    private static final String TAG = "AppAlarmManager";
    public final static int ALARM_REQUEST_CODE = 36363;

    /**
     * Calls with the same action yield matching PendingIntents because the receiver class and
     * request code do not change; different actions give separate alarms. The flags decide whether
     * a match is replaced or only looked up.
     */
    public static PendingIntent getAlramOperation(Context context, int flags, String action) {
        Intent intent = new Intent(context.getApplicationContext(), MyAlarmReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context.getApplicationContext(), ALARM_REQUEST_CODE, intent, flags);
    }

    public static void setRepeatingAlarm(Context context, String action, long timeToFire, long millis) {
        Log.i(TAG, "Repeating");
        PendingIntent pendingIntent = getAlramOperation(context, PendingIntent.FLAG_CANCEL_CURRENT, action);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads timeToFire as wall-clock milliseconds and wakes the device; millis is
        // the gap between repeats.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeToFire, millis, pendingIntent);
        Log.i(TAG, "Alarm set for " + action + " to: " + DateTimeUtils.getFormattedTime(timeToFire, "yyyy-MM-dd'T'HH:mm:ss"));
    }

    public static void setAlarm(Context context, String action, long timeToFire) {
        int sdkVersion = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = getAlramOperation(context, PendingIntent.FLAG_CANCEL_CURRENT, action);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Below KitKat plain set already fires at the exact time. From KitKat set may be deferred,
        // hence setExact, and from Marshmallow setExactAndAllowWhileIdle also fires while the
        // device is idle.
        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeToFire, pendingIntent);
        } else if (Build.VERSION_CODES.KITKAT <= sdkVersion && sdkVersion < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeToFire, pendingIntent);
        } else if (sdkVersion >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeToFire, pendingIntent);
        }
        Log.i(TAG, "Alarm set for " + action + " to: " + DateTimeUtils.getFormattedTime(timeToFire, "yyyy-MM-dd'T'HH:mm:ss"));
        Log.i(TAG, "Alarm set");
    }

    public static void removeAlarm(Context context, String action) {
        PendingIntent pendingIntent = getAlramOperation(context, PendingIntent.FLAG_CANCEL_CURRENT, action);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent as well makes a later isAlarmSet for this action return
        // false.
        pendingIntent.cancel();
        Log.i(TAG, action + " alarm removed.");
    }

    public static boolean isAlarmSet(Context context, String action) {
        // FLAG_NO_CREATE returns null instead of creating one, so the result only reports whether
        // a matching PendingIntent still exists.
        PendingIntent pendingIntent = getAlramOperation(context, PendingIntent.FLAG_NO_CREATE, action);
        if (pendingIntent != null) {
            return true;
        }
        return false;
    }
}
