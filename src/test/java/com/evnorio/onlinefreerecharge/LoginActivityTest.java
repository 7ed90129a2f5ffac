/*
 * Drives LoginActivity through Google sign-in results and stored logins against the local reward
 * server. Each test checks what reaches the server, Settings and UserInfoManager, and which screen
 * or dialog follows. signInWith captures the sign-in launch and replies with a built account
 * intent, while login(null) covers a stored login that skips the button.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {
    /**
     * Profile photo link that the server and Settings must both keep unchanged.
     */
    private static final String PHOTO = "http://photos.example/1001.png";

    private LoginActivity login(Intent launch) {
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /** Presses the Google button and returns the given result to the screen. */
    private LoginActivity signInWith(Intent result) {
        LoginActivity login = login(null);
        login.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // The button has to launch the standard Google sign-in action; the result is then
        // delivered as if the user had picked an account.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, result);
        return login;
    }

    private static String dialogText(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the dialog's effects are visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newUserSignsInAndReachesHome() throws Exception {
        final LoginActivity login = signInWith(new Intent().putExtra("id", "1001")
                .putExtra("email", "new.user@mail.example").putExtra("displayName", "New User").putExtra("photoUrl", PHOTO));
        await(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        String id = server.userIdOf("1001");
        JSONObject user = server.user(id);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals("new.user@mail.example", user.getString("email"));
        // The server stores this device's id, the current Firebase token and the photo link;
        // Settings keeps the same token as its GCM id.
        assertEquals(Comman.getAndroidId(context), user.getString("user_device_id"));
        assertEquals(token, user.getString("user_device_token"));
        assertEquals(PHOTO, user.getString("profile_pic_path"));

        Settings settings = Settings.getInstance(context);
        assertTrue(settings.getIsLoggedIn());
        assertEquals(id, settings.getUserId());
        assertEquals(token, settings.getGCM_ID());
        assertEquals(PHOTO, settings.getPicPath());
        assertEquals("new.user@mail.example", settings.getEmail());
        assertEquals(id, UserInfoManager.getInstance().getUserInfo().getUser_id());

        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // Home shows the sign-up balance of 10 after the rs string and a space.
        assertEquals(home.getString(R.string.rs) + " 10",
                ((TextView) home.findViewById(R.id.tvRupeeLeftDrawer)).getText().toString());
    }

    @Test
    public void sameAccountSigningInAgainIsAlreadyRegisteredAndKeepsStoredToken() throws Exception {
        signIn("1001", "new.user@mail.example");
        String id = server.userIdOf("1001");
        Settings settings = Settings.getInstance(context);
        // Clearing the logged-in flag forces the button path, and a distinct stored token shows
        // whether the new login overwrites it.
        settings.setIsLoggedIn(false);
        settings.setGCM_ID("stored-token");

        final LoginActivity login = signInWith(new Intent().putExtra("id", "1001").putExtra("email", "new.user@mail.example"));
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The reply saved under "16" reports the account as already registered; the stored token
        // stays, the user id matches, and the balance stays at 10, so there is no second sign-up
        // credit.
        assertTrue(settings.getSaveResponse("16").contains("already registered"));
        assertEquals("stored-token", settings.getGCM_ID());
        assertEquals(id, settings.getUserId());
        assertEquals("10", server.balance(id));
    }

    @Test
    public void failedSignInLeavesTheButtonAndNullResultShowsToast() throws Exception {
        // A result carrying only an id fails quietly: the button stays visible and no toast
        // appears.
        LoginActivity login = signInWith(new Intent().putExtra("id", "1001"));
        settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        login.findViewById(R.id.sign_in_button).performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result with no data shows the error toast, keeps the screen open and
        // registers nobody on the server.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("Not able to login, please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertFalse(login.isFinishing());
        assertNull(server.userIdOf("1001"));
    }

    @Test
    public void storedLoginRefreshesFromServerAndOpensHome() throws Exception {
        signIn("1001", "new.user@mail.example");
        Settings settings = Settings.getInstance(context);
        // Local points and email are blanked, so the refresh has to restore them from the server.
        settings.setPoints("0");
        settings.setEmail("");

        // Already logged in, the screen hides the button, shows the loading text, and passes the
        // isCheckedIn extra on to home.
        final LoginActivity login = login(new Intent().putExtra("isCheckedIn", true));
        assertEquals(View.GONE, login.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_loading).getVisibility());
        await(login::isFinishing);
        Intent next = nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCheckedIn", false));
        assertEquals("10", settings.getPoints());
        assertEquals("new.user@mail.example", settings.getEmail());
        assertEquals(View.GONE, login.findViewById(R.id.sign_in_button).getVisibility());
    }

    @Test
    public void failedUserDetailRefreshIsAnnounced() throws Exception {
        // A stored user id with the network down: the failure of initAPIData is sent as event 2 on
        // notifier 1.
        Settings.getInstance(context).setUserId("1");
        final List<Integer> events = recordEvents(1);
        setOnline(false);
        UserInfoManager.getInstance().initAPIData(context);
        await(() -> events.contains(2));
    }

    @Test
    public void serverStatusZeroShowsItsMessageAndStays() throws Exception {
        Settings settings = Settings.getInstance(context);
        settings.setIsLoggedIn(true);
        // For a user id the server does not know, it answers status zero with "User not found".
        // The screen shows that text, OK dismisses it, and the screen neither finishes nor opens
        // another.
        settings.setUserId("404");

        final LoginActivity login = login(null);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("User not found", dialogText(dialog, R.id.tv_alert_title));
        pressOk(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void offlineStartShowsNetworkErrorWhoseOkClosesTheScreen() throws Exception {
        setOnline(false);
        LoginActivity login = login(null);
        // Without a network the dialog appears during setup with no waiting.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network Error", dialogText(dialog, R.id.tv_title));
        assertEquals(login.getString(R.string.error_msg_no_network), dialogText(dialog, R.id.tv_alert_title));
        assertFalse(login.isFinishing());
        // Its OK finishes the screen, and nothing else is started.
        pressOk(dialog);
        assertTrue(login.isFinishing());
        assertNull(nextStarted(login));
    }
}
