/*
 * Covers RewardApplication's ad logic. This includes check-in with ads on, starting a screen when
 * no interstitial is loaded, the network choice in Comman.getRandomAd, banner placement per
 * network, and the timing rule in needToShowAd. Settings values such as adDisable, isRandom and
 * adFlag are set directly before each call, and storeInstall records the Play Store as installer.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RewardApplicationAdsTest extends AppTestBase {

    private void storeInstall() {
        // Records com.android.vending as this package's installer before the ad setup runs.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
    }

    @Test
    public void checkInWithAdsOnFinishesWhenNoAdFills() throws Exception {
        signIn("9001", "ads@mail.example");
        storeInstall();
        final CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        // With no ad filling, check-in still finishes: AdMob is the chosen network, isCheckInDone
        // is set, and the balance ends at 11.
        checkIn.findViewById(R.id.rechargeRequestBtn).performClick();
        await(checkIn::isFinishing);
        assertEquals(Constants.AdType.ADMOB, RewardApplication.getApplication().currentAdType);
        assertTrue(RewardApplication.isCheckInDone);
        assertEquals("11", server.balance(Settings.getInstance(context).getUserId()));
    }

    @Test
    public void withAdsOnButNoAdLoadedTheScreenOpensAtOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("9002", "noad@mail.example")).setup().get();
        while (nextStarted(main) != null) ;
        Settings settings = Settings.getInstance(context);
        settings.setAdDisable("0");
        settings.setTotalAdCount(5);
        // With ads enabled but no interstitial loaded, ProfileActivity is started at once instead
        // of waiting on an ad.
        RewardApplication.getApplication().showInterstitial(main, new Intent(main, ProfileActivity.class), false);
        assertEquals(ProfileActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void randomAdWithEveryEntryLikeTheLastKeepsIt() throws Exception {
        Settings settings = Settings.getInstance(context);
        settings.setIsRandom("1");
        settings.setAdFlag("AM_AM");
        settings.setRandomAd("AM");
        // getRandomAd runs on a daemon thread with a 10 second limit, so if it never returns the
        // test fails on the timeout instead of hanging the run. Every entry of "AM_AM" equals the
        // last pick "AM", so the result must stay "AM".
        FutureTask<String> pick = new FutureTask<>(() -> Comman.getRandomAd(context, true));
        Thread thread = new Thread(pick);
        thread.setDaemon(true);
        thread.start();
        assertEquals("AM", pick.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void bannerFollowsTheChosenNetwork() {
        Settings settings = Settings.getInstance(context);
        settings.setAdDisable("0");
        settings.setApplyStore("1");
        settings.setIsRandom("1");
        settings.setAdFlag("am_fb");
        storeInstall();
        RewardApplication app = RewardApplication.getApplication();
        AdView adView = new AdView(context);
        LinearLayout fbBanner = new LinearLayout(context);

        // With "am_fb", the first pick shows the AdMob banner and leaves fbBanner empty; the
        // second pick puts a Facebook AdView into fbBanner.
        Comman.getRandomAd(context, true);
        app.setUpAd();
        app.requestBanner(adView, fbBanner);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(0, fbBanner.getChildCount());

        Comman.getRandomAd(context, true);
        app.setUpAd();
        app.requestBanner(adView, fbBanner);
        assertTrue(fbBanner.getChildAt(0) instanceof com.facebook.ads.AdView);

        // Setting adDisable to "1" makes setUpAd and requestBanner hide both containers.
        settings.setAdDisable("1");
        app.setUpAd();
        app.requestBanner(adView, fbBanner);
        assertEquals(View.GONE, adView.getVisibility());
        assertEquals(View.GONE, fbBanner.getVisibility());
    }

    @Test
    public void adIsDueAfterTheFrequencyTimeOrClickCount() {
        RewardApplication app = RewardApplication.getApplication();
        // The first call is due and a second one right after is not. Three clicks are not enough
        // and a fourth makes an ad due. Setting lastAdTime one millisecond past a minute ago makes
        // one due again.
        assertTrue(app.needToShowAd());
        assertFalse(app.needToShowAd());
        for (int i = 0; i < 3; i++) app.incrementUserClickCounter();
        assertFalse(app.needToShowAd());
        app.incrementUserClickCounter();
        assertTrue(app.needToShowAd());
        assertFalse(app.needToShowAd());
        app.lastAdTime = System.currentTimeMillis() - 60001;
        assertTrue(app.needToShowAd());
    }
}
