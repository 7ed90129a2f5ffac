/*
 * Exercises the recharge screens against the fake reward server. It covers RechargeActivityNew
 * with its mobile and Paytm pages, the contact and plan pickers, and the older RechargeActivity.
 * Before each test a user is signed in, the new screen is built, and page points at the first
 * fragment's view, the mobile page. openPaytmTab moves page to the second fragment, and fill and
 * click always act on whatever page holds. Results are read from the server's balance and history,
 * and from the shared Comman.messageDialog, which alertShown, alertMessage and ok inspect and
 * dismiss.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends AppTestBase {
    private String userId;
    /**
     * Kept so a test can drive the activity through pause, stop and destroy while a request is
     * still out.
     */
    private ActivityController<RechargeActivityNew> controller;
    private RechargeActivityNew screen;
    private View page;

    @Before
    public void signInAndOpen() throws Exception {
        signIn("3001", "payer@mail.example");
        userId = server.userIdOf("3001");
        controller = Robolectric.buildActivity(RechargeActivityNew.class, new Intent(context, RechargeActivityNew.class)).setup();
        screen = controller.get();
        // Taking fragment 0 relies on the fragment manager listing the mobile page first.
        page = screen.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void acceptedMobileRechargeLowersBalanceAndClosesOnOk() throws Exception {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("Mobile Recharge", pager.getAdapter().getPageTitle(0));
        assertEquals("Paytm Transfer", pager.getAdapter().getPageTitle(1));
        assertEquals("Recharges are processed within 24 hours.\nKeep the number active.",
                ((TextView) page.findViewById(R.id.txt_disclaimer)).getText().toString());
        final List<Integer> events = recordEvents(3);
        // Operator index 1 and circle index 1 are sent as operator code "AT" and circle "Delhi",
        // as the history check below confirms.
        fill("9876543210", 1, 1, "10");
        click(R.id.rechargeRequestBtn);
        // The reply comes back asynchronously, so the test waits until the balance falls from 10
        // to 0 and the alert is showing.
        await(() -> "0".equals(server.balance(userId)) && alertShown());
        assertEquals("Your request of Rs. 10 for 9876543210 is received and will be processed within 24 hours", alertMessage());
        JSONArray recharges = server.history(userId).getJSONArray("recharge_details");
        assertEquals("AT", recharges.getJSONObject(0).getString("operator_code"));
        assertEquals("Delhi", recharges.getJSONObject(0).getString("circle"));
        ok();
        // By the time the alert is confirmed, exactly one event, 54, has been recorded, and the
        // confirmation finishes the screen.
        assertEquals("[54]", events.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mobileRulesStopBadRequestsAndShowRefusals() throws Exception {
        EditText number = page.findViewById(R.id.mobileNumber), amount = page.findViewById(R.id.rechargeAmount);
        // Field checks come first. A 5-digit number and then an amount of 9 each set an EditText
        // error, with no dialog.
        fill("98765", 1, 1, "10");
        click(R.id.rechargeRequestBtn);
        assertEquals("Mobile Number should be 10 digits", String.valueOf(number.getError()));
        fill("9876543210", 1, 1, "9");
        click(R.id.rechargeRequestBtn);
        assertEquals("Recharge Value should be higher than \u20b910", String.valueOf(amount.getError()));
        // Index 0 on either spinner means nothing was chosen, and each raises an alert instead.
        // The empty history afterwards shows that none of these four attempts reached the server.
        fill("9876543210", 0, 1, "10");
        click(R.id.rechargeRequestBtn);
        assertEquals("Please select your Mobile Operator.", alertMessage());
        ok();
        fill("9876543210", 1, 0, "10");
        click(R.id.rechargeRequestBtn);
        assertEquals("Please select your Mobile Circle.", alertMessage());
        ok();
        assertEquals(0, server.history(userId).getJSONArray("recharge_details").length());
        // Choosing operator 4 disables the amount field, and choosing operator 1 again enables it.
        fill("9876543210", 4, 1, "");
        assertFalse(amount.isEnabled());
        fill("9876543210", 1, 1, "15");
        assertTrue(amount.isEnabled());
        // 15 is more than the 10 in the wallet. The refusal arrives asynchronously as an
        // insufficient-balance alert, and the balance stays at 10.
        click(R.id.rechargeRequestBtn);
        await(this::alertShown);
        assertEquals("Insufficient balance in your wallet", alertMessage());
        ok();
        assertEquals("10", server.balance(userId));
        // Lowering the stored points to 5 trips a local check before any request is made. It opens
        // a separate dialog, not Comman.messageDialog, which says at least 10.0 is needed. Its
        // positive button finishes the screen.
        Settings.getInstance(context).setPoints("5");
        fill("9876543210", 1, 1, "10");
        click(R.id.rechargeRequestBtn);
        AlertDialog low = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your current wallet value is \u20b95. You need minimum \u20b910.0 to recharge.",
                ((TextView) low.findViewById(R.id.tv_alert_title)).getText().toString());
        low.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void contactPickerTakesTenDigitNumbersOnly() throws Exception {
        // Registers Contacts under the contacts authority, so the picker's result URI resolves to
        // a cursor holding Contacts.number.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        EditText number = page.findViewById(R.id.mobileNumber);
        // "+91 98765-43210" ends up as the ten digits 9876543210 without the prefix and
        // separators. "1111111111" is refused: the field is left empty and errorMsgValidMobile is
        // toasted.
        pickContact("+91 98765-43210");
        assertEquals("9876543210", number.getText().toString());
        pickContact("1111111111");
        assertEquals("", number.getText().toString());
        assertEquals(context.getString(R.string.errorMsgValidMobile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paytmTabTransfersToTheNumber() throws Exception {
        openPaytmTab();
        // The Paytm page hides the operator block. The empty-number error still applies, and the
        // transfer is recorded with operator code "-1".
        assertEquals(View.GONE, page.findViewById(R.id.rl_operator).getVisibility());
        assertEquals("Transfers reach the Paytm wallet within 24 hours.", ((TextView) page.findViewById(R.id.txt_disclaimer)).getText().toString());
        ((EditText) page.findViewById(R.id.rechargeAmount)).setText("10");
        click(R.id.rechargeRequestBtn);
        assertEquals("Mobile Number should be 10 digits", String.valueOf(((EditText) page.findViewById(R.id.mobileNumber)).getError()));
        ((EditText) page.findViewById(R.id.mobileNumber)).setText("9123456789");
        click(R.id.rechargeRequestBtn);
        await(() -> "0".equals(server.balance(userId)) && alertShown());
        assertEquals("-1", server.history(userId).getJSONArray("recharge_details").getJSONObject(0).getString("operator_code"));
        ok();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paytmReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        openPaytmTab();
        ((EditText) page.findViewById(R.id.rechargeAmount)).setText("10");
        ((EditText) page.findViewById(R.id.mobileNumber)).setText("9123456789");
        page.findViewById(R.id.rechargeRequestBtn).performClick();
        // The screen is destroyed while the request is out. The server still debits the wallet,
        // but no alert may appear once the reply is handled.
        controller.pause().stop().destroy();
        await(() -> "0".equals(server.balance(userId)));
        settle();
        assertFalse(alertShown());
    }

    @Test
    public void planPickerListsThePlansAndReturnsTheAmount() throws Exception {
        // Opening the plan list with no circle chosen gives the same circle alert as a recharge
        // request does.
        fill("9876543210", 1, 0, "");
        click(R.id.txt_plan);
        assertEquals("Please select your Mobile Circle.", alertMessage());
        ok();
        fill("9876543210", 1, 1, "");
        click(R.id.txt_plan);
        // The plan picker is started for result. The test builds PlanDetailActivity from that
        // intent and hands its result back to the screen by hand.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        PlanDetailActivity plans = Robolectric.buildActivity(PlanDetailActivity.class, pick).setup().get();
        final RecyclerView list = plans.findViewById(R.id.list);
        // The adapter is set asynchronously. Measuring and laying out at 480 by 2000 pixels makes
        // the RecyclerView create its rows, and three are expected.
        await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(3, list.getChildCount());
        // Tapping the second row finishes the picker, and its result fills the amount field with
        // 19.
        list.getChildAt(1).performClick();
        assertTrue(plans.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("19", ((EditText) page.findViewById(R.id.rechargeAmount)).getText().toString());

        // Clearing the shared reference makes alertShown reflect only a dialog raised by this
        // picker.
        Comman.messageDialog = null;
        final PlanDetailActivity none = Robolectric.buildActivity(PlanDetailActivity.class,
                new Intent(context, PlanDetailActivity.class).putExtra("circle", "Kolkata").putExtra("operator", "BSNL")).setup().get();
        await(this::alertShown);
        assertEquals("No Plan Available for this operator. please select valid operator", alertMessage());
        ok();
        assertTrue(none.isFinishing());
    }

    @Test
    public void olderRechargeScreenSendsTheRequest() throws Exception {
        // The older screen is driven without spinners; number and amount alone produce the request
        // and the same confirmation text.
        RechargeActivity old = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.mobileNumber)).setText("9123456789");
        ((EditText) old.findViewById(R.id.rechargeAmount)).setText("10");
        old.findViewById(R.id.rechargeRequestBtn).performClick();
        await(() -> "0".equals(server.balance(userId)) && alertShown());
        assertEquals("Your request of Rs. 10 for 9123456789 is received and will be processed within 24 hours", alertMessage());
        ok();
        assertTrue(old.isFinishing());
    }

    /**
     * Answers every query with one row whose columns are the requested projection and whose value
     * is number; the other operations do nothing.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Static so pickContact can set it after clicking and before the picker result is
         * delivered.
         */
        static String number;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{number});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private void pickContact(String stored) {
        // The contact button starts a picker for result. The test answers it with RESULT_OK and a
        // data URI under the contacts authority, then idles so the screen reads the row.
        click(R.id.btn_contact);
        Contacts.number = stored;
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the Paytm title, as a user does, and makes its page the one under test. */
    private void openPaytmTab() {
        // The indicator's first child is the navigator. The second child of the navigator's last
        // child is taken as the Paytm title.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.magic_indicator3)).getChildAt(0);
        ((ViewGroup) navigator.getChildAt(navigator.getChildCount() - 1)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        // Fragment 1 is the Paytm page, so all later fill and click calls act on it.
        page = screen.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private void fill(String number, int operator, int circle, String amount) {
        ((Spinner) page.findViewById(R.id.spin_select_operator)).setSelection(operator);
        ((Spinner) page.findViewById(R.id.spin_select_circle)).setSelection(circle);
        // Idling after the spinner changes runs their selection handlers before the text is typed.
        // This matters when a handler changes the amount field, as choosing operator 4 does.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.mobileNumber)).setText(number);
        ((EditText) page.findViewById(R.id.rechargeAmount)).setText(amount);
    }

    private void click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean alertShown() {
        // Comman.messageDialog is static and can still hold a dialog from an earlier step, so
        // isShowing is what tells whether it is live.
        return Comman.messageDialog != null && Comman.messageDialog.isShowing();
    }

    private String alertMessage() {
        assertTrue(alertShown());
        // Asserting first makes a missing alert fail as an assertion rather than on a null dialog.
        return ((TextView) Comman.messageDialog.findViewById(R.id.tv_alert_title)).getText().toString();
    }

    private void ok() {
        // Presses the shared dialog's positive button and runs what it posts.
        Comman.messageDialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
