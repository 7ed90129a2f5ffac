/*
 * Robolectric tests of the offer screens: the featured and ongoing lists on home, the
 * FeatureOfferDialog, and OfferDTODetailActivity building earn links from an Offer. signedInHome
 * stores its controller in home, and view and list look fragments up in that controller, so
 * signedInHome must run first in any test using them. rows forces a fixed 480x800 measure and
 * layout so the RecyclerView creates child views that can be read and clicked. Installed apps are
 * faked with the shadow package manager, which the app's installed-package checks then see.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings.Secure;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Adapter.OnGoingAdapter;
import com.evnorio.onlinefreerecharge.Fragments.FeaturedOffersFragment;
import com.evnorio.onlinefreerecharge.Fragments.OnGoingListFragment;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Utils.FeatureOfferDialog;
import com.evnorio.onlinefreerecharge.Utils.Settings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends AppTestBase {

    /**
     * Controller of the latest signedInHome call; kept so tests can pause and resume it.
     */
    private ActivityController<MainActivity> home;

    private MainActivity signedInHome() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class, signIn("3001", "offers@mail.example")).setup();
        return home.get();
    }

    private View view(Class<? extends Fragment> type) {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        // Fails the test when the fragment is not attached, rather than returning null.
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    private RecyclerView list(Class<? extends Fragment> type) throws Exception {
        final RecyclerView list = view(type).findViewById(R.id.list);
        // The list adapter is set once offers load, which happens after setup returns.
        await(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<View> rows(RecyclerView list) {
        // A RecyclerView creates no children until measured and laid out; only rows that fit in
        // the 800 px height are returned.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(list)) titles.add(text(row, R.id.title));
        return titles;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private Offer offerOf(Intent detail) {
        // Detail intents carry the Offer as a serializable extra under "offer".
        return (Offer) detail.getSerializableExtra("offer");
    }

    @Test
    public void featuredOffersComeFromServerAndOpenTheirOffer() throws Exception {
        MainActivity main = signedInHome();
        RecyclerView list = list(FeaturedOffersFragment.class);
        // Order of the server's offers; the third is a page-like offer rather than an app.
        assertEquals(Arrays.asList("Quick Notes", "WhatsApp Messenger", "Like our page"), titles(list));
        View fbRow = rows(list).get(2);
        // The page offer shows "Like" as its action label.
        assertEquals("Like", text(fbRow, R.id.txt_get));
        assertEquals("Install and Register to get \u20b95 free talk time", text(rows(list).get(1), R.id.genre));

        // Home also shows a FeatureOfferDialog; its positive button opens the detail screen for
        // camp 101.
        AlertDialog featured = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(featured instanceof FeatureOfferDialog && featured.isShowing());
        featured.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("101", offerOf(nextStarted(main)).getCamp_id());

        // The page row opens the page URL with ACTION_VIEW instead of the detail screen.
        fbRow.performClick();
        Intent page = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/examplepage", page.getDataString());

        view(FeaturedOffersFragment.class).findViewById(R.id.txt_share).performClick();
        // Share starts a chooser; its wrapped intent's text ends with " - " and the user's
        // referrer_link.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" - " + server.user(server.userIdOf("3001")).getString("referrer_link")));
    }

    @Test
    public void offerDetailShowsTheOfferAndLoadsItsLink() throws Exception {
        MainActivity main = signedInHome();
        rows(list(FeaturedOffersFragment.class)).get(0).performClick();
        OfferDTODetailActivity detail = Robolectric.buildActivity(OfferDTODetailActivity.class, nextStarted(main)).setup().get();
        assertEquals("Quick Notes", detail.getSupportActionBar().getTitle());
        assertEquals("Quick Notes", text(detail.getWindow().getDecorView(), R.id.tvCamptitle));
        assertEquals("Install and open Quick Notes", text(detail.getWindow().getDecorView(), R.id.tvCampDetails));
        assertEquals("A simple note taking app. Install it and open it once.", text(detail.getWindow().getDecorView(), R.id.tvCampdesc));
        assertEquals("Install the app and open it once.", text(detail.getWindow().getDecorView(), R.id.txt_instruction));
        // The earn label is the rs string, a space and the offer amount.
        assertEquals(detail.getString(R.string.rs) + " 10", text(detail.getWindow().getDecorView(), R.id.tvEarn));

        // The earn button loads the click URL into the WebView, with clickid built as user id,
        // "_", camp id, e.g. camp 101 gives "<userId>_101".
        detail.findViewById(R.id.rlEarnButton).performClick();
        WebView web = detail.findViewById(R.id.wbRedirect);
        assertEquals("http://offers.example/click?camp=101&clickid=" + server.userIdOf("3001") + "_101",
                shadowOf(web).getLastLoadedUrl());
        // A loading dialog stays up until the page finishes; calling onPageFinished by hand closes
        // it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());
    }

    @Test
    public void ongoingRowWithoutImageDropsTheImageOfTheRowItReuses() {
        // An offer whose image field is empty, so binding has no image to load.
        Offer noImage = new Offer("9", "Maps", "com.example.maps", "", "4", "Find", "4", "CPI", "", "", "", "", "", "", "0");
        noImage.setStatus("0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnGoingAdapter adapter = new OnGoingAdapter(activity, Arrays.asList(noImage));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        ImageView thumb = row.itemView.findViewById(R.id.thumbnail);
        // Stands in for the image a recycled row would still hold from an earlier offer.
        thumb.setImageDrawable(new ColorDrawable(Color.RED));
        adapter.onBindViewHolder(row, 0);
        // Binding the imageless offer must clear that leftover image.
        assertNull(thumb.getDrawable());
    }

    @Test
    public void ongoingListsInstalledCampaignsAndReloadsOnEvent55() throws Exception {
        signedInHome();
        list(FeaturedOffersFragment.class);
        final View ongoing = view(OnGoingListFragment.class);
        // Before any offer app is installed, the ongoing tab shows its empty-state view.
        await(() -> ongoing.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
        assertTrue(text(ongoing, R.id.txt_no).startsWith("No Ongoing Offers Currently!"));

        install("com.example.quicknotes");
        // Installing the package and sending PACKAGE_ADDED to this app leads the ongoing tab to
        // reload and list the installed campaign.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.quicknotes"))
                .setPackage(context.getPackageName()));
        List<View> rows = rows(list(OnGoingListFragment.class));
        assertEquals(1, rows.size());
        assertEquals("Quick Notes", text(rows.get(0), R.id.title));
        // An installed campaign shows "Completed" and its amount in place of the empty view.
        assertEquals("Completed", text(rows.get(0), R.id.rating));
        assertEquals(context.getString(R.string.rs) + " 10", text(rows.get(0), R.id.status));
        assertEquals(View.GONE, ongoing.findViewById(R.id.rl_no_content).getVisibility());
    }

    @Test
    public void installedOffersAreDroppedOnLoadAndOnResume() throws Exception {
        // Installed before home loads, so the WhatsApp offer is dropped from the featured list.
        install("com.whatsapp");
        signedInHome();
        RecyclerView list = list(FeaturedOffersFragment.class);
        assertEquals(Arrays.asList("Quick Notes", "Like our page"), titles(list));
        // Settings keeps the remaining offered app package followed by "#".
        assertEquals("com.example.quicknotes#", Settings.getInstance(context).getPackageString());

        install("com.example.quicknotes");
        // Installing another offered app and resuming filters the shown list again, leaving only
        // the page offer.
        home.pause().resume();
        assertEquals(Arrays.asList("Like our page"), titles(list));
    }

    @Test
    public void earnLinkFillsItsPlaceholdersAndApkOffersGoToTheSystem() throws Exception {
        // Fixed user id, ANDROID_ID and device id, so every placeholder in the link gets a known
        // value.
        Settings.getInstance(context).setUserId("42");
        Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "a1b2");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("3579");
        // Placeholders: {clickid} becomes user id "_" camp id, here 42_7, {android_id} becomes
        // a1b2 and {device_id} becomes 3579.
        String link = "http://offers.example/c?id={clickid}&a={android_id}&d={device_id}";
        Offer cpr = new Offer("7", "Chat", "com.whatsapp", "", "6", "Register", "5", "CPR", "", "", "", link, "", "", "0");
        OfferDTODetailActivity detail = Robolectric.buildActivity(OfferDTODetailActivity.class,
                new Intent(context, OfferDTODetailActivity.class).putExtra("offer", cpr)).setup().get();
        // CPR offers show the Instruction_cpr text.
        assertEquals(detail.getString(R.string.Instruction_cpr), text(detail.getWindow().getDecorView(), R.id.txt_instruction));
        detail.findViewById(R.id.tvEarn).performClick();
        assertEquals("http://offers.example/c?id=42_7&a=a1b2&d=3579",
                shadowOf((WebView) detail.findViewById(R.id.wbRedirect)).getLastLoadedUrl());

        // APK offers hand the filled link to the system as an intent's data and load nothing into
        // the WebView.
        Offer apk = new Offer("8", "Game", "com.example.game", "", "3", "Play", "2", "APK", "", "", "", link, "", "", "0");
        detail = Robolectric.buildActivity(OfferDTODetailActivity.class,
                new Intent(context, OfferDTODetailActivity.class).putExtra("offer", apk)).setup().get();
        detail.findViewById(R.id.ll_install).performClick();
        assertEquals("http://offers.example/c?id=42_8&a=a1b2&d=3579", nextStarted(detail).getDataString());
        assertNull(shadowOf((WebView) detail.findViewById(R.id.wbRedirect)).getLastLoadedUrl());
    }
}
