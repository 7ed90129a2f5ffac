/*
 * Checks how the app reacts when a package is installed. A package among the stored offer packages
 * is credited once, announced as event 55 on notifier 3, and in the offer test its launcher is
 * started. The app's own package and two platform packages pass silently. Other unlisted packages,
 * and a repeat install of a listed one, raise the no-reward notification with id 10.
 */
package com.evnorio.onlinefreerecharge;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InstallReceiverTest extends AppTestBase {
    private List<Integer> events;

    /** Robolectric gives manifest receivers a filter without the data scheme, so they get the intent here. */
    private void packageAdded(String pkg) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // Calls each registered receiver whose filter has the action directly and on this thread,
        // so its immediate effects are visible on return.
        for (ShadowApplication.Wrapper w : shadowOf(RewardApplication.getApplication()).getRegisteredReceivers())
            if (w.intentFilter.hasAction(intent.getAction())) w.broadcastReceiver.onReceive(context, intent);
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void installedOfferOpensTheAppAndIsCredited() throws Exception {
        Intent home = signIn("8001", "installer@mail.example");
        Robolectric.buildActivity(MainActivity.class, home).setup();
        final Settings settings = Settings.getInstance(context);
        // Opening home loads the offers; waiting until the package is in the stored package string
        // makes sure the receiver knows about the offer.
        await(() -> settings.getPackageString().contains("com.example.quicknotes"));
        ComponentName launcher = new ComponentName("com.example.quicknotes", "com.example.quicknotes.Notes");
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Gives the package a launcher activity, so there is something for the app to start after
        // the install.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        // Recording starts before the broadcast so that event 55 is caught.
        events = recordEvents(3);

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.quicknotes")));
        await(() -> events.contains(55));
        // 10 from sign-up plus this offer's payout of 10 gives 20, and no no-reward notification
        // appears.
        assertEquals("20", server.balance(settings.getUserId()));
        assertNull(shadowOf(notifications()).getNotification(10));
        Intent opened;
        // Walks the application's started activities until the package's launcher appears; if it
        // never was started, opened becomes null and the loop throws, failing the test.
        do opened = shadowOf(RewardApplication.getApplication()).getNextStartedActivity();
        while (!launcher.equals(opened.getComponent()));
    }

    @Test
    public void otherPackagesAndRefusalsGetTheNoRewardNotification() throws Exception {
        signIn("8002", "other@mail.example");
        final Settings settings = Settings.getInstance(context);
        // Stores two offer packages in the "#"-terminated list the receiver reads: quicknotes and
        // whatsapp.
        settings.setPackageString("com.example.quicknotes#com.whatsapp#");
        events = recordEvents(3);
        // The app's own package and two platform packages produce no notification at all.
        for (String ignored : new String[]{"com.evnorio.onlinefreerecharge", "com.google.android.gms", "com.android.vending"})
            packageAdded(ignored);
        settle();
        assertEquals(0, shadowOf(notifications()).size());

        // An unlisted package gets the no-reward notification with id 10, which names the app as
        // (unknown).
        packageAdded("com.example.game");
        assertTrue(shadowOf(shadowOf(notifications()).getNotification(10)).getContentText().toString()
                .startsWith("You just installed (unknown) ,but didn't earn reward."));
        // Cleared so that the later size checks start from zero.
        notifications().cancelAll();

        packageAdded("com.whatsapp");
        // A listed package credits 5 (10 to 15) with no notification; installing it again credits
        // nothing and raises the no-reward notification, and event 55 was sent only once.
        await(() -> "15".equals(server.balance(settings.getUserId())));
        settle();
        assertEquals(0, shadowOf(notifications()).size());
        packageAdded("com.whatsapp");
        await(() -> shadowOf(notifications()).getNotification(10) != null);
        assertEquals("15", server.balance(settings.getUserId()));
        assertEquals(1, events.stream().filter(e -> e == 55).count());
    }
}
