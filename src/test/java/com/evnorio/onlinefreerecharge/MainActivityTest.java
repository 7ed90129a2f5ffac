/*
 * Robolectric tests of MainActivity, driving a signed-in user through the home screen's drawer,
 * balance, check-in banner, dialogs and the intents it starts. Each test gets an intent from
 * signIn, may rewrite the cached user with useUser or change Settings, then builds a fresh
 * activity with home. useUser rebuilds the user from the response saved under "16", so it must run
 * after signIn and before the home it affects is built. Drawer helpers read DrawerItem names from
 * the ListView adapter and click rows built straight from it. Dialog lookups match the owning
 * activity, so dialogs left by an earlier home in the same test are ignored.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.R.id;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.DrawerItem;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.UserInfo;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.WebServices.UserDetailWebservice;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void homeBuildsDrawerAndBalanceFromSignedInUser() throws Exception {
        // The default signed-in user shows "₹ 10" and its email in the drawer header.
        MainActivity home = home(signIn("1001", "home.user@mail.example"));
        assertEquals("₹ 10", text(home, R.id.tvRupeeLeftDrawer));
        assertEquals("home.user@mail.example", text(home, R.id.tvWallet));
        // Default drawer order; the cases below only add, drop or rename entries in this list.
        assertEquals(Arrays.asList("Deals", "Recharge Now", "Refer and Earn", "Rate this app", "Share this App", "About us"), entries(home));
        assertEquals(RechargeActivityNew.class.getName(), pick(home, "Recharge Now").getComponent().getClassName());
        assertEquals(RefererActivity.class.getName(), pick(home, "Refer and Earn").getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, pick(home, "Share this App").getAction());
        Intent about = pick(home, "About us");
        assertEquals(ContactUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("About us", about.getStringExtra("title"));
        // Rating starts no activity and returns null from pick; it shows a RatingDialog on this
        // home instead.
        assertNull(pick(home, "Rate this app"));
        assertNotNull(shown(home, RatingDialog.class));
        // The balance header opens the wallet screen.
        home.findViewById(R.id.rl_main).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void drawerEntriesFollowSettings() throws Exception {
        Intent next = signIn("1001", "home.user@mail.example");
        // With rate_popup "1" the rating entry becomes "Rate and Earn ₹3" and opens an AlertDialog
        // with that title instead of a RatingDialog.
        Settings.getInstance(context).setRate_popup("1");
        // is_mintegrat "1" inserts "Explore More Apps" after Deals, and referrer_amount "0"
        // removes "Refer and Earn".
        useUser("0", "is_mintegrat", "1", "referrer_amount", "0");
        MainActivity home = home(next);
        assertEquals(Arrays.asList("Deals", "Explore More Apps", "Recharge Now", "Rate and Earn ₹3", "Share this App", "About us"), entries(home));
        assertEquals("About us", pick(home, "About us").getStringExtra("title"));
        pick(home, "Rate and Earn ₹3");
        assertEquals("Rate and Earn ₹3", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        assertNull(shown(home, RatingDialog.class));

        // Adding is_super_reward "1" with is_mintegrat "1" brings back "Refer and Earn" and drops
        // "Explore More Apps"; the rate_popup setting still holds, so the rating entry keeps its
        // renamed title.
        useUser("0", "is_mintegrat", "1", "is_super_reward", "1");
        assertEquals(Arrays.asList("Deals", "Recharge Now", "Refer and Earn", "Rate and Earn ₹3", "Share this App", "About us"), entries(home(next)));
    }

    @Test
    public void checkInBannerFollowsTodayCheckIn() throws Exception {
        Intent next = signIn("1001", "home.user@mail.example");
        // While today_check_in is "0", the banner is visible, animated and clickable through to
        // CheckInActivity.
        Settings.getInstance(context).setCheckeInCount(2);
        MainActivity home = home(next);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_checkin).getVisibility());
        assertNotNull(home.findViewById(R.id.txt_checkin).getAnimation());
        assertEquals("Click here for Check In to get ₹3", text(home, R.id.txt_checkin));
        home.findViewById(R.id.ll_checkin).performClick();
        assertEquals(CheckInActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // today_check_in "1" hides the banner entirely.
        useUser("1");
        assertEquals(View.GONE, home(next).findViewById(R.id.ll_checkin).getVisibility());

        // With isCheckedIn and display_rate extras, home starts CheckInActivity at once and posts
        // the rating dialog for later.
        MainActivity linked = home(next.putExtra("isCheckedIn", true).putExtra("display_rate", true));
        assertEquals(CheckInActivity.class.getName(), nextStarted(linked).getComponent().getClassName());
        // Advancing the main looper 600 ms runs the delayed post that shows the RatingDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(shown(linked, RatingDialog.class));
    }

    @Test
    public void updateDialogFollowsVersion() throws Exception {
        Intent next = signIn("1001", "home.user@mail.example");
        // The default user's app_version raises no update dialog.
        assertNull(shown(home(next), HungamaAlertDialog.class));

        // app_version "2" with force_update "0" gives an update dialog the user can dismiss:
        // visible negative button, cancelable.
        useUser("0", "app_version", "2", "force_update", "0");
        HungamaAlertDialog later = shown(home(next), HungamaAlertDialog.class);
        assertEquals(View.VISIBLE, later.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(shadowOf(later).isCancelable());

        // force_update "1" hides the negative button and makes the dialog non-cancelable.
        useUser("0", "app_version", "2", "force_update", "1");
        HungamaAlertDialog forced = shown(home(next), HungamaAlertDialog.class);
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    @Test
    public void moneyAddedRefreshesBalanceAndCheckInShowsSnackbarOnce() throws Exception {
        Intent next = signIn("1001", "home.user@mail.example");
        // The controller is kept so the same instance can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity home = controller.get();
        // Collects event codes seen through recordEvents(4); the wait below needs code 56 among
        // them.
        final List<Integer> walletEvents = recordEvents(4);
        final String userId = server.userIdOf("1001");
        // A check-in raises the server balance from 10 to 11; the result listener does nothing, so
        // the test polls the server.
        new RewardManager(context).getCheckInService(userId, new CommunicationManager.CommunicationListnerNew() {
            public void onSuccess(IModel data, int op) { }
            public void onFail(WebServiceError e) { }
            public void onStartLoading() { }
        });
        await(() -> "11".equals(server.balance(userId)));
        // These two values are what home reads on resume to decide on the check-in snackbar.
        Settings.getInstance(context).setCheckeInCount(1);
        RewardApplication.isCheckInDone = true;
        // Event 54 on notifier 3 makes home refetch the user; the wait needs both event 56 and the
        // drawer showing "₹ 11".
        NotifierFactory.getInstance().getNotifier(3).eventNotify(54, "");
        await(() -> walletEvents.contains(56) && "₹ 11".equals(text(home, R.id.tvRupeeLeftDrawer)));
        assertEquals("11", Settings.getInstance(context).getPoints());

        // Resuming shows the snackbar after a delay, so the looper is advanced 1100 ms before
        // reading it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // snackbar_text comes from the design support library's R, imported as id.
        assertEquals("Check In tomorrow to get Rs. 2", text(home, id.snackbar_text));
        // Home clears the flag once the snackbar is shown, so a later resume does not show it
        // again.
        assertFalse(RewardApplication.isCheckInDone);
    }

    @Test
    public void noCachedUserLoadsItFirstAndClosesOnRefusal() throws Exception {
        Intent next = signIn("1001", "home.user@mail.example");
        // An empty UserInfo makes home load the user from the server first; the drawer still gets
        // all six entries.
        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        assertEquals(6, entries(home(next)).size());
        assertEquals(server.userIdOf("1001"), UserInfoManager.getInstance().getUserInfoFirstTime().getUser_id());

        UserInfoManager.getInstance().setUserInfo(new UserInfo());
        // User id "404" makes that load fail, and home then finishes itself.
        Settings.getInstance(context).setUserId("404");
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(refused::isFinishing);
    }

    /** The signed-in user as the server sent it, with its today_check_in and settings changed. */
    private void useUser(String todayCheckIn, String... logic) throws Exception {
        // Starts from the sign-in reply saved under key "16" and passes it through the app's own
        // parser, so fields come out as for a real reply.
        JSONObject reply = new JSONObject(Settings.getInstance(context).getSaveResponse("16"));
        reply.getJSONObject("data").put("today_check_in", todayCheckIn);
        // logic holds key/value pairs, e.g. ("app_version", "2", "force_update", "1") puts two
        // keys into "logic"; an odd count throws at logic[i + 1].
        for (int i = 0; i < logic.length; i += 2) reply.getJSONObject("logic").put(logic[i], logic[i + 1]);
        UserInfoManager.getInstance().setUserInfo(UserDetailWebservice.parseResponse(reply.toString()));
    }

    private MainActivity home(Intent next) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        // Clears the started-intent queue before create, so nextStarted only sees intents from
        // this instance and not from an earlier home in the same test.
        shadowOf(controller.get()).clearNextStartedActivities();
        MainActivity home = controller.setup().get();
        ListView drawer = home.findViewById(R.id.list_drawer);
        // The drawer adapter is set asynchronously after setup; helpers reading it need it
        // present.
        await(() -> drawer.getAdapter() != null);
        return home;
    }

    private List<String> entries(MainActivity home) {
        ListAdapter adapter = ((ListView) home.findViewById(R.id.list_drawer)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((DrawerItem) adapter.getItem(i)).getCatName());
        return names;
    }

    private Intent pick(MainActivity home, String entry) {
        ListView drawer = home.findViewById(R.id.list_drawer);
        // Builds the row's view from the adapter rather than from laid-out ListView children, then
        // clicks its itemLayout, which runs the row's own click handling.
        drawer.getAdapter().getView(entries(home).indexOf(entry), null, drawer).findViewById(R.id.itemLayout).performClick();
        // Null when the click started no activity.
        return nextStarted(home);
    }

    private static String text(MainActivity home, int viewId) {
        TextView view = home.findViewById(viewId);
        // Null when the activity has no such view.
        return view == null ? null : view.getText().toString();
    }

    private static <T> T shown(MainActivity home, Class<T> kind) {
        // Dialog contexts may be wrapped, such as in a theme wrapper, so the chain of base
        // contexts is walked looking for this exact activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            for (Context c = dialog.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext())
                if (c == home && kind.isInstance(dialog) && dialog.isShowing()) return kind.cast(dialog);
        // Null when no showing dialog of that type belongs to this home.
        return null;
    }
}
