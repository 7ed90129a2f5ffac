/*
 * Base for Robolectric tests that drive the app end to end against a local reward server. Before
 * each test it starts and resets that server, fixes the device id and reports Wi-Fi as up. After
 * each test it nulls the app's singleton statics, so the next test builds them afresh. Helpers
 * sign a Google account in through the real login screen, record notifier events, and pump the
 * main looper while web calls finish on pool threads.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rewardserver.RewardServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test on a device with an id and Wi-Fi, against a fresh reward server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected RewardServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        // The port comes from the stub.server.port system property, or 18089 when it is unset;
        // reset runs even on a server just started, so each test begins from the server's reset
        // state.
        server = RewardServer.start(Integer.getInteger("stub.server.port", 18089));
        server.reset();
        context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes Comman.getAndroidId return the same value in every test, which
        // LoginActivityTest compares with what the server stored.
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e1f00d0a1b2c3d4");
        // Each test starts online; tests of the offline paths switch this off afterwards.
        setOnline(true);
    }

    /** The app keeps singletons in statics; the next test gets a new Application. */
    @After
    public void clearStatics() throws Exception {
        // Only non-final statics whose type is the class itself are cleared, which catches each
        // lazy singleton field and leaves constants alone; the next getInstance then builds a new
        // one bound to the new Application.
        for (Class<?> c : new Class<?>[]{Settings.class, UserInfoManager.class, NotifierFactory.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // These statics are not singleton fields of their own class, so the loop above would miss
        // them and they are reset by hand.
        Comman.messageDialog = null;
        RewardApplication.isCheckInDone = false;
        RewardApplication.isRechargeDone = false;
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Replaces the Wi-Fi entry that ConnectivityManager reports with a connected or
        // disconnected one; the 0 is the subtype and true marks the network as available.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    /** Lets web calls finish on their pool thread and their replies run on the main looper. */
    protected void await(Callable<Boolean> done) throws Exception {
        // Polls for up to 15 s. Each pass runs posted main-looper work, checks the condition, then
        // sleeps 20 ms to let pool threads move on, which gives at most about 750 passes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for the app");
    }

    /** Waits a fixed while for replies that change nothing a test can poll. */
    protected void settle() throws Exception {
        // 25 rounds of idle plus a 20 ms sleep give background replies at least half a second (25
        // × 20 ms) to arrive and run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Signs a Google account in through LoginActivity, as a user does; returns the intent it starts. */
    protected Intent signIn(String googleId, String email) throws Exception {
        // setup runs create, start and resume, so the sign-in button exists before it is clicked.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        // The sign-in launch is captured instead of run; the account then comes back as that
        // request's result, carrying id, email and displayName extras.
        Intent signInIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent account = new Intent().putExtra("id", googleId).putExtra("email", email)
                .putExtra("displayName", "Test User");
        shadowOf(login).receiveResult(signInIntent, Activity.RESULT_OK, account);
        // Waits until LoginActivity finishes, then returns the intent it started, which tests use
        // to open the home screen as a signed-in user.
        await(login::isFinishing);
        return nextStarted(login);
    }

    /** Records the events sent on a notifier from now on. */
    protected List<Integer> recordEvents(int notifier) {
        final List<Integer> events = new ArrayList<>();
        // Only events sent after this call are recorded, so call it before the action under test;
        // the listener stays registered until clearStatics drops the factory.
        NotifierFactory.getInstance().getNotifier(notifier).registerListener((type, value) -> {
            events.add(type);
            return 0;
        }, 1);
        return events;
    }

    protected Intent nextStarted(Activity activity) {
        // Pops the next activity the given one started, or null when none is left, which tests
        // assert to show that nothing was opened.
        return shadowOf(activity).getNextStartedActivity();
    }
}
