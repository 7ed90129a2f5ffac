/*
 * Robolectric tests of MyWalletActivity, each signing in a different user and then checking the
 * balance, the EARNINGS/SPENDS tab strip and both tab fragments against that user's server
 * history. earnAndSpend creates two earnings and one recharge through RewardManager, polling the
 * server until each is recorded because its listener ignores results. openWallet reaches the
 * wallet the way a user would, by clicking the home balance header, and waits for the pager
 * adapter. Tabs are read with shown, which flattens a view tree into its visible non-empty texts
 * in depth-first order, so assertions check exact on-screen content and order. userId must be set
 * by each test before earnAndSpend or assertTabsShowHistory run, since both read it.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Fragments.EarningFragment;
import com.evnorio.onlinefreerecharge.Fragments.SpendFragment;
import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyWalletActivityTest extends AppTestBase {
    /**
     * Shared do-nothing listener; results are checked by polling the server instead.
     */
    private static final CommunicationManager.CommunicationListnerNew<IModel> IGNORE = new CommunicationManager.CommunicationListnerNew<IModel>() {
        public void onSuccess(IModel data, int code) { }
        public void onFail(WebServiceError e) { }
        public void onStartLoading() { }
    };

    /**
     * Server id of the current test's user.
     */
    private String userId;

    @Test
    public void tabsShowEarningsAndSpendsFromHistory() throws Exception {
        Intent home = signIn("3001", "wallet@mail.example");
        userId = server.userIdOf("3001");
        earnAndSpend("device-1", "9876543210");
        MyWalletActivity wallet = openWallet(home).get();

        assertEquals(Arrays.asList("₹ 10"), shown(wallet.findViewById(R.id.tvRupeeLeftDrawer)));
        // The pager strip's tab titles, in order.
        assertEquals(Arrays.asList("EARNINGS", "SPENDS"), shown(wallet.strip));
        assertTabsShowHistory(wallet, "9876543210");

        // An update with an empty offer list replaces the earnings rows with the placeholder text.
        HistoryModel empty = new HistoryModel();
        empty.setOffers(new ArrayList<Offer>());
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (f instanceof EarningFragment) ((EarningFragment) f).update(null, empty);
        assertEquals(Arrays.asList("You can check your Earnings details here!"), tab(wallet, EarningFragment.class));

        ((ViewGroup) wallet.strip.getChildAt(0)).getChildAt(1).performClick();
        // Child 0 of the strip holds the tabs; clicking tab 1 (SPENDS) moves the pager to page 1.
        assertEquals(1, wallet.vpPager.getCurrentItem());
        wallet.findViewById(R.id.rechargeRequestBtn).performClick();
        assertEquals(RechargeActivityNew.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void moneyAddedRefreshesBalanceAndTabs() throws Exception {
        Intent home = signIn("3002", "refresh@mail.example");
        userId = server.userIdOf("3002");
        final MyWalletActivity wallet = openWallet(home).get();
        // A user with no history sees only the placeholder text in each tab.
        assertEquals(Arrays.asList("You can check your Earnings details here!"), tab(wallet, EarningFragment.class));
        assertEquals(Arrays.asList("You can check your spend details here!"), tab(wallet, SpendFragment.class));

        earnAndSpend("device-2", "9000000001");
        // Event 54 on notifier 3 makes the open wallet refetch balance and history.
        NotifierFactory.getInstance().getNotifier(3).eventNotify(54, "");
        await(() -> shown(wallet.findViewById(R.id.tvRupeeLeftDrawer)).equals(Arrays.asList("₹ 20")));
        await(() -> tab(wallet, SpendFragment.class).contains("Recharge pending of 9000000001"));
        // Lets pending work finish so the exact list comparison sees both tabs fully updated.
        settle();
        assertTabsShowHistory(wallet, "9000000001");
    }

    @Test
    public void recreatedWalletStillRefreshesItsTabs() throws Exception {
        Intent home = signIn("3004", "rotate@mail.example");
        userId = server.userIdOf("3004");
        ActivityController<MyWalletActivity> controller = openWallet(home);
        // After recreate, the new instance must still react to event 54 and refresh its tabs.
        controller.recreate();
        final MyWalletActivity wallet = controller.get();
        await(() -> wallet.vpPager.getAdapter() != null);
        settle();

        earnAndSpend("device-4", "9000000003");
        NotifierFactory.getInstance().getNotifier(3).eventNotify(54, "");
        await(() -> tab(wallet, SpendFragment.class).contains("Recharge pending of 9000000003"));
    }

    private void assertTabsShowHistory(MyWalletActivity wallet, String number) throws Exception {
        JSONObject history = server.history(userId);
        // Server dates are millis and are formatted with the same pattern in the default zone and
        // locale, so expected strings match what the rows display.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd yyyy h:mm a");
        String referred = format.format(new Date(history.getJSONArray("referrer_backup").getJSONObject(0).getLong("date")));
        String recharged = format.format(new Date(history.getJSONArray("recharge_details").getJSONObject(0).getLong("recharge_date")));
        // Expected earnings rows: the installed app's title, its installed_date string as stored,
        // ₹10, then the referral with its formatted date and ₹5.
        assertEquals(Arrays.asList("Quick Notes", history.getJSONArray("user_installed_camp").getJSONObject(0).getString("installed_date"),
                "₹10", "Referer", referred, "₹5"), tab(wallet, EarningFragment.class));
        // Expected spend row: a pending recharge of the number, its date and ₹5.
        assertEquals(Arrays.asList("Recharge pending of " + number, recharged, "₹5"), tab(wallet, SpendFragment.class));
    }

    /** Two earnings (an offered app installed, a referral) and one recharge, through the app's own web services. */
    private void earnAndSpend(String referredDevice, String number) throws Exception {
        new RewardManager(context).installAppSendService(userId, "com.example.quicknotes", IGNORE);
        new RewardManager(context).addReferrerMoneyService(userId, referredDevice, IGNORE);
        // Both earnings must be recorded before the recharge is requested.
        await(() -> server.history(userId).getJSONArray("referrer_backup").length() == 1
                && server.history(userId).getJSONArray("user_installed_camp").length() == 1);
        new RewardManager(context).getRechargeManuallyService(userId, number, "5", "Delhi", "AT", "Airtel",
                "" + System.currentTimeMillis(), IGNORE);
        await(() -> server.history(userId).getJSONArray("recharge_details").length() == 1);
    }

    private ActivityController<MyWalletActivity> openWallet(Intent home) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Clicking the balance header makes home start the wallet; that intent builds the wallet.
        main.findViewById(R.id.rl_main).performClick();
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, nextStarted(main)).setup();
        // The pager adapter is set asynchronously, so tabs cannot be read until it exists.
        await(() -> wallet.get().vpPager.getAdapter() != null);
        settle();
        return wallet;
    }

    private static List<String> tab(MyWalletActivity wallet, Class<? extends Fragment> type) {
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return shown(f.getView());
        // Null when no fragment of that type is attached.
        return null;
    }

    /** The non-empty texts of the visible TextViews under a view, in order. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE (INVISIBLE or GONE) contributes nothing, and neither do its
        // children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
