/*
 * Handles a broadcast whose data URI names a package, checking that package against the
 * "#"-separated list of offered packages kept in Settings. Four fixed packages, including this app
 * itself, are ignored. A listed package is launched if it has a launcher entry and is reported to
 * the server through RewardManager. A "1" reply fires notifier event 55; any other reply, and any
 * unlisted package, posts a notification saying no reward was earned.
 */
package com.evnorio.onlinefreerecharge;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.Arrays;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Action set on the MainActivity intent behind the notification's "OPEN APP" button.
     */
    public static final String YES_ACTION = "OPEN";

    @Override
    public void onReceive(final Context context, Intent intent) {

        // For a package: URI, the scheme-specific part is the package name, so
        // "package:com.example.app" gives "com.example.app".
        final String inst_packageName = intent.getData().getEncodedSchemeSpecificPart();
        Logger.e("app_install " + inst_packageName);
        final Settings settings = Settings.getInstance(context);
        try {

            // These four packages, including this app's own, are returned from early, so they get
            // neither a reward request nor a notification.
            if (inst_packageName.equalsIgnoreCase("com.google.android.gms") || inst_packageName.equalsIgnoreCase("com.google.android.ims") || inst_packageName.equalsIgnoreCase("com.android.vending")
                    || inst_packageName.equalsIgnoreCase("com.evnorio.onlinefreerecharge"))
                return;


            Logger.e("app_install 11 " + settings.getPackageString());
            // The stored string lists the offered packages, "#"-separated.
            if (Arrays.asList(settings.getPackageString().split("#")).contains(inst_packageName)) {
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // nothing is opened then, but the reward request is still sent.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(inst_packageName);
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }

                // onStartLoading and onFail are empty, so a failed request produces neither the
                // event nor a notification.
                new RewardManager(context).installAppSendService(settings.getUserId(), inst_packageName, new CommunicationManager.CommunicationListnerNew() {
                    @Override
                    public void onStartLoading() {
                    }

                    @Override
                    public void onSuccess(IModel response, int requestCode) {
                        IModelBase modelBase = (IModelBase) response;
                        // Only code "1" counts as rewarded; a null model or any other code leads
                        // to the no-reward notification.
                        if (modelBase != null && modelBase.getCode().equalsIgnoreCase("1")) {
                            NotifierFactory.getInstance().getNotifier(3).eventNotify(55,"");
                        } else {
                            notifyNoReward(context, inst_packageName);
                        }
                    }

                    @Override
                    public void onFail(WebServiceError errorMsg) {
                    }
                });
            } else {
                notifyNoReward(context, inst_packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the installed app's label, falling back to "(unknown)" when the package cannot be
     * found, and posts a notification inviting the user to earn rewards in this app instead.
     */
    public void notifyNoReward(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
        Bitmap icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_launcher);

        NotificationManager mNm = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later require a channel before a notification can be posted; creating
        // channel "mobile-01" again with the same id on each call is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String name = ctx.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("mobile-01", "free_mobile_recharge", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(name);

            mNm.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx, "mobile-01");
        mBuilder.setSmallIcon(getNotificationIcon(mBuilder));
        mBuilder.setLargeIcon(icon);

        // Sets an ID for the notification
        int mNotificationId = 10;


        String des = "You just installed "
                +applicationName
                +" ,but didn't earn reward. " +
                "Install similar apps from "+ctx.getResources()
                .getString(R.string.app_name)+
                " and earn reward upto "+ Constants.RUPPEE_SYMBOL+"200 from app." +
                " Start downloading now and get free mobile recharge.";

        mBuilder.setContentTitle(ctx.getResources().getString(R.string.app_name));
        mBuilder.setContentText(des);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // BigTextStyle and action buttons start at Jelly Bean; older versions show only the short
        // text without the OPEN APP button.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(des));
            // Yes action
            Intent yesReceive = new Intent(ctx, MainActivity.class);
            yesReceive.setAction(YES_ACTION);
            // The fixed request code 12345 with FLAG_UPDATE_CURRENT keeps a single PendingIntent
            // and updates it each time.
            PendingIntent pendingIntentYes = PendingIntent.getActivity(ctx, 12345, yesReceive, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.addAction(R.drawable.download, "OPEN APP", pendingIntentYes);
        }

        // Because the id is always 10, a newer no-reward notification replaces any earlier one
        // still shown.
        mNm.notify(mNotificationId, mBuilder.getNotification());
    }

    /**
     * On Lollipop and later, returns the white launcher icon and also sets the accent color on the
     * builder; earlier versions get the normal launcher icon.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(0xff1c6c00);
            return R.drawable.ic_launcher_white;
        }
        return R.drawable.ic_launcher;
    }
}
