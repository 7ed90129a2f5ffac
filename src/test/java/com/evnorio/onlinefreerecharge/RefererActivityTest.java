/*
 * Checks RefererActivity's invite screen and the install-referrer broadcast against the fake
 * reward server. rows joins the tags of the share rows into one string so their order can be
 * compared. open builds a fresh activity each time, so packages installed in between are picked
 * up. The referral amount comes from the server's logic object, which one test edits through
 * reflection before signing in.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings.Secure;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import rewardserver.RewardServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefererActivityTest extends AppTestBase {

    private RefererActivity open() {
        return Robolectric.buildActivity(RefererActivity.class, new Intent(context, RefererActivity.class)).setup().get();
    }

    private String rows(RefererActivity screen) {
        ViewGroup list = screen.findViewById(R.id.llShareComponents);
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) tags.append(list.getChildAt(i).getTag()).append(' ');
        return tags.toString().trim();
    }

    @Test
    public void showsLinkAmountsAndOneShareRowPerInstalledApp() throws Exception {
        signIn("2001", "referrer@mail.example");
        String link = server.user(server.userIdOf("2001")).getString("referrer_link");
        // With no sharing apps installed, the only row is the one tagged "other".
        assertEquals("other", rows(open()));

        for (String pkg : new String[]{"com.twitter.android", "com.whatsapp"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        RefererActivity screen = open();
        // WhatsApp is listed before Twitter although Twitter was installed first, and "other"
        // stays last.
        assertEquals("com.whatsapp com.twitter.android other", rows(screen));
        // With 5 per friend, five friends make 5 × 5 = 25.
        assertEquals("Invite friends and earn ₹5 for each friend who joins. Invite 5 friends to earn ₹25!",
                ((TextView) screen.findViewById(R.id.txt_amount)).getText().toString());
        TextView linkView = screen.findViewById(R.id.tvReferrelLink);
        assertEquals(link, linkView.getText().toString());

        ViewGroup list = screen.findViewById(R.id.llShareComponents);
        assertEquals("Invite your friends on WhatsApp", ((TextView) list.getChildAt(0).findViewById(R.id.tvSubText)).getText().toString());
        list.getChildAt(0).performClick();
        // The click starts a wrapper intent whose EXTRA_INTENT is the real share. That share
        // targets the row's package and carries share_text, " - " and the link.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(screen.getString(R.string.share_text) + " - " + link, share.getStringExtra(Intent.EXTRA_TEXT));

        linkView.performClick();
        // Tapping the link opens it as the started activity's data.
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());

        // Called directly with a null view; the dialog it opens restates the per-friend amount.
        screen.onHowToWorkBtnClick(null);
        AlertDialog howItWorks = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(howItWorks.isShowing());
        assertTrue(shadowOf(howItWorks).getMessage().toString().contains("₹5 is added to your wallet"));
    }

    @Test
    public void decimalReferralAmountIsShownFiveTimesOver() throws Exception {
        Field logic = RewardServer.class.getDeclaredField("logic");
        logic.setAccessible(true);
        ((JSONObject) logic.get(server)).put("referrer_amount", "2.5");
        signIn("2002", "decimal@mail.example");
        assertEquals("Invite friends and earn ₹2.5 for each friend who joins. Invite 5 friends to earn ₹12.5!",
                ((TextView) open().findViewById(R.id.txt_amount)).getText().toString());
    }

    private void referrer(String code) throws Exception {
        // Sends the Play Store's install-referrer broadcast, limited to this app's package so only
        // its own receiver gets it.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", code));
    }

    @Test
    public void installReferrerCreditsTheReferrerOnceAndKeepsARefusedOneForRetry() throws Exception {
        signIn("2001", "referrer@mail.example");
        final String id = server.userIdOf("2001");
        // A fixed ANDROID_ID lets the server's referrer_backup entry be checked for it.
        Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "friend-device");
        final Settings settings = Settings.getInstance(context);

        // "R_" plus the user's id credits that user. The stored referral id is cleared once the
        // credit goes through, and the balance reaches 15.
        referrer("R_" + id);
        await(() -> settings.getReferrelId() == null);
        assertEquals("15", server.balance(id));
        assertEquals("friend-device", server.history(id).getJSONArray("referrer_backup").getJSONObject(0).getString("imei"));

        // The unknown id "999" is refused and stays in Settings for a later retry. A following
        // valid broadcast does not replace it, and the balance stays at 15, so no second credit is
        // made.
        referrer("R_999");
        settle();
        settle();
        assertEquals("999", settings.getReferrelId());
        referrer("R_" + id);
        settle();
        assertEquals("999", settings.getReferrelId());
        assertEquals("15", server.balance(id));
    }
}
