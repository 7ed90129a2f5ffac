/*
 * Feeds data messages to MyFirebaseMessagingService and checks which ones become notifications and
 * what intent each notification opens. It also follows the chain from AlertActivity on to
 * LoginActivity, and checks that MyFirebaseInstanceIDService sends a refreshed token to the fake
 * server only when it differs from the stored one. A list from recordEvents, set up fresh before
 * each test, collects the event numbers logged along the way. push clears earlier notifications,
 * delivers one message and returns what the NotificationManager then holds. opened reads the
 * intent a notification would launch.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessagingTest extends AppTestBase {
    private List<Integer> events;

    @Before
    public void listen() {
        events = recordEvents(3);
    }

    private List<Notification> push(String data) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first means the returned list holds only the notifications raised by this one
        // message.
        nm.cancelAll();
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender",
                data == null ? Collections.singletonMap("from", "x") : Collections.singletonMap("data", data)));
        return shadowOf(nm).getAllNotifications();
    }

    /** The intent a tap opens; the tap uses up the one-shot PendingIntent. */
    private Intent opened(Notification n) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        n.contentIntent.cancel();
        return intent;
    }

    @Test
    public void pushBecomesNotificationOpeningAlertActivityThenTheApp() throws Exception {
        List<Notification> shown = push("{\"code\":\"1\",\"msg\":\"Recharge successful for 9876543210\"}");
        assertEquals(1, shown.size());
        assertEquals("Recharge successful for 9876543210", shadowOf(shown.get(0)).getContentText());
        // Handling the push records these two event numbers in this order.
        assertEquals(asList(54, 55), events);
        Intent intent = opened(shown.get(0));
        assertEquals(AlertActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("display_rate", false));

        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        assertEquals("Recharge successful for 9876543210", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert starts LoginActivity and passes the push code and the display_rate
        // flag on to it.
        Intent next = nextStarted(alert);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("code"));
        assertTrue(next.getBooleanExtra("display_rate", false));
    }

    @Test
    public void eachOfTwoNotificationsOpensItsOwnMessage() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        for (String msg : new String[]{"First", "Second"}) {
            service.onMessageReceived(new RemoteMessage("sender",
                    Collections.singletonMap("data", "{\"code\":\"1\",\"msg\":\"" + msg + "\"}")));
            // Advancing the clock a few milliseconds between messages handles the second one at a
            // later time; both must still end up as separate notifications.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification n : shown)
            assertEquals(shadowOf(n).getContentText(), opened(n).getStringExtra("message"));
    }

    @Test
    public void onlyCodesOneAndTwoNotifyAndCodeTwoAsksForRating() {
        // A code "1" push with "Offer added" carries no display_rate extra, while the recharge
        // message in the first test does; a code "2" push sets it true.
        assertFalse(opened(push("{\"code\":\"1\",\"msg\":\"Offer added\"}").get(0)).hasExtra("display_rate"));
        assertTrue(opened(push("{\"code\":\"2\",\"msg\":\"Rate us\"}").get(0)).getBooleanExtra("display_rate", false));
        // Clearing here makes the final check cover only the two pushes that must be ignored.
        events.clear();
        assertTrue(push("{\"code\":\"3\",\"msg\":\"Other\"}").isEmpty());
        assertTrue(push(null).isEmpty());
        assertTrue(events.isEmpty());
    }

    @Test
    public void refreshedTokenReachesServerWhenItDiffersFromTheStoredOne() throws Exception {
        signIn("7001", "push.user@mail.example");
        Settings settings = Settings.getInstance(context);
        // first is the token stored at sign-in, which the server record must already hold.
        final String userId = settings.getUserId(), first = settings.getGCM_ID();
        assertEquals(first, server.user(userId).getString("user_device_token"));
        // Reflection sets FirebaseInstanceId's token field so onTokenRefresh sees
        // "refreshed-token"; the finally block puts the old value back for later tests.
        Field token = FirebaseInstanceId.class.getDeclaredField("token");
        token.setAccessible(true);
        token.set(FirebaseInstanceId.getInstance(), "refreshed-token");
        try {
            // With the stored token already equal to the new one, the refresh must not reach the
            // server, which still holds first after settle.
            settings.setGCM_ID("refreshed-token");
            Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
            settle();
            assertEquals(first, server.user(userId).getString("user_device_token"));

            // Restoring the old stored value makes the two tokens differ, so this refresh must
            // update both the server record and Settings.
            settings.setGCM_ID(first);
            Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
            await(() -> "refreshed-token".equals(server.user(userId).getString("user_device_token")));
            await(() -> "refreshed-token".equals(settings.getGCM_ID()));
        } finally {
            token.set(FirebaseInstanceId.getInstance(), first);
        }
    }
}
