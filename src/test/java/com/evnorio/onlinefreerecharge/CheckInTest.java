/*
 * Exercises the daily check-in end to end: the screen, the server credit, the stored streak count,
 * the reminder alarm, the notification that alarm posts and where a tap on it leads. Alarms and
 * notifications are read through Robolectric shadows. onlyAlarm insists that exactly one alarm is
 * scheduled, so re-arming has to replace the earlier alarm rather than add a second.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Utils.AppAlarmManager;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckInTest extends AppTestBase {

    @Test
    public void checkInCreditsDayOneMarksTodayAndArmsReminderOnce() throws Exception {
        // Signs in, opens home with the intent login started, then taps the check-in tile to
        // capture the CheckInActivity intent, which is reused later for a second visit.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                signIn("3001", "checkin@mail.example")).setup();
        home.get().findViewById(R.id.ll_checkin).performClick();
        Intent open = nextStarted(home.get());
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class, open).setup().get();
        // The date box shows today's day of the month unpadded, for example "7" rather than "07",
        // since the expected text is built from the bare int.
        assertEquals("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                ((TextView) screen.findViewById(R.id.txt_date)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.list);
        // A RecyclerView lays out no children until it is measured and laid out; 1000 by 3000
        // pixels leaves room for all seven day rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        View last = list.getChildAt(6);
        assertEquals(7, list.getChildCount());
        assertEquals("Day 7", ((TextView) last.findViewById(R.id.title)).getText().toString());
        // Seven rows, one per streak day, and the last, day 7, pays 10.
        assertEquals("10", ((TextView) last.findViewById(R.id.payout)).getText().toString());

        screen.findViewById(R.id.rechargeRequestBtn).performClick();
        // The screen finishes once the check-in request has gone through.
        await(screen::isFinishing);
        String userId = server.userIdOf("3001");
        Settings settings = Settings.getInstance(context);
        // 10 from sign-up plus 1 for day one gives 11; the stored user info marks today as checked
        // in and the streak count is 1.
        assertEquals("11", server.balance(userId));
        assertEquals("1", UserInfoManager.getInstance().getUserInfo().getToday_check_in());
        assertEquals(1, settings.getCheckeInCount());
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AppAlarmManager.ACTION_CHECKED_IN, shadowOf(alarm.operation).getSavedIntent().getAction());
        // The reminder is armed 86,400,000 ms (one day) ahead of now, with a minute of slack.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 86400000L) < 60000);

        // Pause and resume make home refresh, and two seconds of looper time let work posted with
        // a delay up to that run.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With one check-in stored, home names the next day's amount, Rs. 2, and hides the
        // check-in tile.
        assertEquals("Check In tomorrow to get Rs. 2", findText(home.get().getWindow().getDecorView(), "Check In tomorrow"));
        assertEquals(View.GONE, home.get().findViewById(R.id.ll_checkin).getVisibility());

        // A second check-in the same day is refused with a message dialog, and after OK neither
        // the server balance nor the stored count has moved.
        screen = Robolectric.buildActivity(CheckInActivity.class, open).setup().get();
        screen.findViewById(R.id.rechargeRequestBtn).performClick();
        await(() -> Comman.messageDialog != null && Comman.messageDialog.isShowing());
        Dialog dialog = Comman.messageDialog;
        assertEquals("You have already checked in today",
                ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());
        Comman.messageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("11", server.balance(userId));
        assertEquals(1, settings.getCheckeInCount());
    }

    @Test
    public void reminderIsADayAfterAStoredTimeAheadAndTwoMinutesFromNowOnceItPassed() throws Exception {
        // A stored check-in time still ahead of now arms the reminder exactly one calendar day
        // after it, and calling setAlarm twice still leaves a single alarm.
        Settings settings = Settings.getInstance(context);
        long ahead = System.currentTimeMillis() + 1000;
        settings.setCheckedInTime(ahead);
        Comman.setAlarm(context);
        Comman.setAlarm(context);
        Calendar expected = Calendar.getInstance();
        expected.setTimeInMillis(ahead);
        // Built with Calendar.add rather than by adding 86,400,000 ms, because the check demands
        // the exact value and the two differ across a daylight-saving change.
        expected.add(Calendar.DATE, 1);
        assertEquals(expected.getTimeInMillis(), onlyAlarm().getTriggerAtMs());

        // Once the stored time is an hour in the past, a boot broadcast re-arms the reminder two
        // minutes (120,000 ms) from now, within a second.
        long passed = System.currentTimeMillis() - 3600000L;
        settings.setCheckedInTime(passed);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Math.abs(onlyAlarm().getTriggerAtMs() - System.currentTimeMillis() - 120000L) < 1000);
    }

    @Test
    public void redirectMessageHasAnOkThatClosesTheScreen() throws Exception {
        signIn("3003", "redirect@mail.example");
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        // Calls the check-in message helper directly with its last argument true; pressing OK must
        // then finish the screen.
        Comman.showMessageChekIn(screen, "Redirecting to Ad page...", "Congratulations.", true);
        Comman.messageDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alarmPostsNextAmountResetsPastTheEndReArmsAndLeadsToCheckIn() throws Exception {
        signIn("3002", "alarm@mail.example");
        Settings settings = Settings.getInstance(context);
        // With a streak of 3 and the last check-in an hour ago, firing the alarm posts a
        // notification offering the next day's amount, 4, and re-arms roughly a day ahead (over
        // 86,000,000 ms).
        settings.setCheckeInCount(3);
        settings.setCheckedInTime(System.currentTimeMillis() - 3600000L);
        Comman.setAlarm(context);
        Notification note = fire();
        assertEquals("+ Rs. 4", rupee(note));
        assertTrue(onlyAlarm().getTriggerAtMs() - System.currentTimeMillis() > 86000000L);

        // A count of 7 is past the streak's end: the notification offers day one's 1 again and the
        // stored count goes back to 0.
        settings.setCheckeInCount(7);
        note = fire();
        assertEquals("+ Rs. 1", rupee(note));
        assertEquals(0, settings.getCheckeInCount());

        // Follows the notification's tap intent: AlertActivity hands it on to LoginActivity, which
        // is already signed in and goes to MainActivity, which then opens CheckInActivity.
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, tap).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(alert)).setup().get();
        await(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().get();
        assertEquals(CheckInActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowAlarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    private ShadowAlarmManager shadowAlarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private Notification fire() throws Exception {
        // Sends the alarm's PendingIntent as AlarmManager would and runs the resulting broadcast
        // on the main looper; the notification is expected under id 1.
        onlyAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification note = shadowOf(nm).getNotification(1);
        assertNotNull(note);
        return note;
    }

    private String rupee(Notification note) {
        // Inflates the notification's RemoteViews to read the amount shown in its tvRupee view.
        return ((TextView) note.contentView.apply(context, null).findViewById(R.id.tvRupee)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text starts with the prefix; returns null
     * when there is none.
     */
    private static String findText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix))
            return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String found = findText(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        return null;
    }
}
