package com.evnorio.onlinefreerecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evnorio.onlinefreerecharge.Utils.Comman;

/**
 * This receiver will be called on Boot Completed action, when device restarted.
 * We will set the alarm again here.
 */
public class BootCompleteReceiver extends BroadcastReceiver {
    /**
     * This is the same call CheckInActivity makes after a successful check-in, so a restart brings
     * that schedule back.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("boot_boot", "Received BOOT COMPLETED");
        Comman.setAlarm(context);
    }
}
