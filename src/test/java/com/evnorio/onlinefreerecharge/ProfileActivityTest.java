/*
 * Drives ProfileActivity under Robolectric to check three things: editing the mobile number or
 * email in its dialog updates the screen, the stored Settings and the fake server's user record,
 * and rejected input only raises a toast. openFromDrawer reaches the screen the way a user does.
 * It clicks the profile icon in MainActivity and builds ProfileActivity from the intent that click
 * started. It keeps that MainActivity in home so a test can read the drawer afterwards. edit opens
 * one field's dialog, types a value and confirms it, and shown reads a TextView's text.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends AppTestBase {
    /**
     * Kept so newEmailReachesServerAndDrawer can check that the drawer's tvWallet view picks up
     * the new email.
     */
    private MainActivity home;

    private ProfileActivity openFromDrawer(String googleId) throws Exception {
        home = Robolectric.buildActivity(MainActivity.class, signIn(googleId, "old@mail.example")).setup().get();
        home.findViewById(R.id.img_update_profile).performClick();
        return Robolectric.buildActivity(ProfileActivity.class, nextStarted(home)).setup().get();
    }

    private void edit(ProfileActivity screen, int icon, String value) {
        screen.findViewById(icon).performClick();
        // Takes the dialog the icon click just opened as the latest dialog. Both the mobile and
        // the email dialogs are expected to hold their input under the edt_mobile id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_mobile)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the caller
        // asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shown(ProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newMobileIsSentStoredAndShown() throws Exception {
        final ProfileActivity screen = openFromDrawer("3001");
        assertEquals("old@mail.example", shown(screen, R.id.txt_email));
        edit(screen, R.id.img_call_edit, "9876543210");
        // The shown number is awaited rather than asserted, because it only changes after the
        // request is answered; Settings and the server record are checked after that.
        await(() -> shown(screen, R.id.txt_call).equals("9876543210"));
        assertEquals("9876543210", Settings.getInstance(context).getMobile());
        assertEquals("9876543210", server.user(server.userIdOf("3001")).getString("mobile_no"));
    }

    @Test
    public void newEmailReachesServerAndDrawer() throws Exception {
        final ProfileActivity screen = openFromDrawer("3002");
        edit(screen, R.id.img_email_edit, "new@mail.example");
        await(() -> shown(screen, R.id.txt_email).equals("new@mail.example"));
        // The drawer in the MainActivity kept from openFromDrawer must show the new email too, not
        // just the profile screen.
        assertEquals("new@mail.example", ((TextView) home.findViewById(R.id.tvWallet)).getText().toString());
        assertEquals("new@mail.example", server.user(server.userIdOf("3002")).getString("email"));
    }

    @Test
    public void rejectedValuesToastAndSendNothing() throws Exception {
        // Signs in without going through MainActivity and builds ProfileActivity from a plain
        // intent. The stored mobile is preset so the "already exist" case has a number to match.
        signIn("3003", "old@mail.example");
        Settings.getInstance(context).setMobile("9876543210");
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, new Intent(context, ProfileActivity.class)).setup().get();
        String[][] cases = {
                {"", "Please enter mobile number"},
                {"98765", "Invalid mobile number or it must be 10 digit"},
                {"7777777777", "Invalid mobile number or it must be 10 digit"},
                {"9876543210", "it's already exist. please set other mobile number."},
                {"", "Please enter email id"},
                {"someone@", "Invalid email id"}};
        // The first four cases use the mobile dialog and the last two the email dialog. After each
        // case the latest toast must carry the expected message, and the latest dialog must not be
        // a ProgressDialog. Each case's input serves as the assertion message.
        for (int i = 0; i < cases.length; i++) {
            edit(screen, i < 4 ? R.id.img_call_edit : R.id.img_email_edit, cases[i][0]);
            assertEquals(cases[i][0], cases[i][1], ShadowToast.getTextOfLatestToast());
            Dialog latest = ShadowDialog.getLatestDialog();
            assertFalse(cases[i][0], latest instanceof ProgressDialog);
        }
        // Called before the server record is read, so a request sent in error would have time to
        // change mobile_no or email.
        settle();
        JSONObject user = server.user(server.userIdOf("3003"));
        assertEquals("", user.getString("mobile_no"));
        assertEquals("old@mail.example", user.getString("email"));
        // The screen still shows the preset number and none of the rejected values.
        assertEquals("9876543210", shown(screen, R.id.txt_call));
    }
}
