/*
 * Shows a daily check-in screen that lists reward amounts taken from the user's stored settings,
 * and asks the server to record today's check-in when the button is pressed. The button starts a
 * RewardManager request with this activity as its listener. onStartLoading shows a loading dialog,
 * and onSuccess or onFail later hide it on the UI thread. A successful check-in updates the stored
 * count and time, sets the alarm again, and then either finishes at once or goes on to an
 * interstitial ad. The ad callbacks reach this activity only while it is registered with the
 * application as an ad listener, and onDestroy removes that registration.
 */
package com.evnorio.onlinefreerecharge;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnorio.onlinefreerecharge.Adapter.CheckInAdapter;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.Utils.UniversalAdListener;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the listener for both the check-in request and the application's interstitial events,
 * so ad results after a successful check-in come back here.
 */
public class CheckInActivity extends BaseActivity implements CommunicationManager.CommunicationListnerNew, UniversalAdListener {
    private RecyclerView recyclerView;
    CheckInAdapter adapter;

    /**
     * Holds one entry for each "#"-separated check-in amount; when it is null or empty, the
     * no-content layout is shown instead of the list.
     */
    List<String> finalList;
    Settings setting;

    Settings settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Check In");
        settings = Settings.getInstance(this);

        initializeComponents();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's home arrow simply closes this screen.
        if (id == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter and vertical layout manager on every call; with no amounts, the
     * RecyclerView is left without an adapter and only the no-content view appears.
     */
    private void fillupAdapter() {
        if (finalList != null && finalList.size()>0) {
            findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            adapter = new CheckInAdapter(this, finalList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initializeComponents() {

        try {

            setting = Settings.getInstance(this);
            recyclerView = (RecyclerView) findViewById(R.id.list);

            Calendar calendar = Calendar.getInstance();
            // Only the day of the month is shown, so on the 7th the date view reads "7"; the "" +
            // int concatenation turns the number into text.
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            ((TextView) findViewById(R.id.txt_date)).setText("" + dayOfMonth);

            // The check-in setting is a "#"-separated string, so "1#2#5" yields three rows: "1",
            // "2" and "5". A null anywhere in this chain throws into the catch below, which skips
            // the adapter setup and leaves the button without a click listener.
            String[] checkInAmounts = UserInfoManager.getInstance()
                    .getUserInfo().getSettingsModel().getCheck_in().split("#");

            // Wrapping the result in an ArrayList gives a resizable list, because Arrays.asList
            // alone is fixed-size.
            finalList = new ArrayList<>(Arrays.asList(checkInAmounts));

            fillupAdapter();

            findViewById(R.id.rechargeRequestBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tap sends a new request, and this activity receives onStartLoading,
                    // onSuccess or onFail for it.
                    new RewardManager(CheckInActivity.this).getCheckInService(
                            Settings.getInstance(CheckInActivity.this).getUserId(),
                            CheckInActivity.this);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final IModel response, int requestCode) {
        // The work is posted to the UI thread because it touches dialogs, views and the activity
        // lifecycle.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    hideLoadingDialog();

                    IModelBase model = ((IModelBase) response);
                    // Code "1" means the check-in was accepted, while "0" and "2" show the
                    // server's message. Any other code, or a null model, only hides the loading
                    // dialog.
                    if (model != null && model.getCode().equalsIgnoreCase("1")) {
                        UserInfoManager.getInstance().getUserInfo().setToday_check_in("1");

                        Settings settings = Settings.getInstance(CheckInActivity.this);
                        settings.setCheckeInCount(settings.getCheckeInCount()+1);
                        // Stores the check-in time, 1000 ms ahead of now, before the alarm is set
                        // again.
                        settings.setCheckedInTime(System.currentTimeMillis() + 1000);
                        Comman.setAlarm(CheckInActivity.this);
                        NotifierFactory.getInstance().getNotifier(3).eventNotify(54,"");
                        RewardApplication.getApplication().incrementUserClickCounter();
                        // When ads are disabled (flag "1") or this is not a store install, the
                        // check-in is marked done and the screen closes without showing an ad.
                        if (settings.getAdDisable().equalsIgnoreCase("1")
                                || !Comman.isStoreVersion(CheckInActivity.this)) {
                            RewardApplication.getApplication().isCheckInDone = true;
                            // no ad is allowed.. so
                            CheckInActivity.this.finish();
                        } else {
                            Comman.showMessageChekIn(CheckInActivity.this, "Redirecting to Ad page...", "Congratulations. Your amount has been added to Free Recharge Wallet.", true);
                            // Registers for ad events before showing or loading an ad, so
                            // onAdLoaded, onAdFailedToLoad and onAdClosed arrive here; onDestroy
                            // removes the registration.
                            RewardApplication.getApplication().addUniversalAdListener(CheckInActivity.this);
                            if (RewardApplication.getApplication().isAdLoaded()) {
                                // If an interstitial is already loaded, the redirect message stays
                                // up for 2000 ms before it is dismissed and the ad is shown.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Comman.messageDialog is a static field read here to
                                            // close the redirect message; any exception is caught
                                            // inside the delayed runnable.
                                            Comman.messageDialog.dismiss();
                                            RewardApplication.getApplication().showInterstitial(CheckInActivity.this, null, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 2000);
                            } else {
                                // in app interstial is not loaded.. show random ad
                                loadInterstital();
                            }
                        }
                    } else if (model != null && model.getCode().equalsIgnoreCase("0")) {
                        // show error message
                        Comman.showMessageAndCloseActivity(CheckInActivity.this, getString(R.string.lbl_url_alert), model.getMessage(), false);
                    } else if (model != null && model.getCode().equalsIgnoreCase("2")) {
                        // show error message
                        Comman.showMessageAndCloseActivity(CheckInActivity.this, getString(R.string.lbl_url_alert), model.getMessage(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a random ad through Comman and also starts loading a new interstitial, whose outcome
     * is expected back through the UniversalAdListener callbacks.
     */
    private void loadInterstital() {
        Comman.getRandomAd(CheckInActivity.this, true);
        RewardApplication.getApplication().setUpAd();
        RewardApplication.getApplication().requestNewInterstitial(true);
    }

    @Override
    public void onStartLoading() {
        // Shows both a toast and a loading dialog; the dialog is hidden again in onSuccess or
        // onFail.
        Toast.makeText(CheckInActivity.this, getResources().getString(R.string.please_wait_checking), Toast.LENGTH_SHORT).show();
        showLoadingDialog(getResources().getString(R.string.please_wait_checking));
    }

    @Override
    public void onFail(final WebServiceError errorMsg) {
        runOnUiThread(new Runnable() {
            public void run() {
                hideLoadingDialog();
                // Error code 2 gets the no-network title and text, and every other error shows the
                // service's own description.
                if (errorMsg.getErrorCode() == 2) {
                    // show no internet gracefully.
                    Comman.showMessageAndCloseActivity(CheckInActivity.this, getString(R.string.lbl_connection_failed_alert_title),
                            getString(R.string.lbl_player_no_network), false);
                } else {
                    Comman.showMessageAndCloseActivity(CheckInActivity.this, getString(R.string.lbl_url_alert), errorMsg.getDescription(), false);
                }
            }
        });

    }

    @Override
    public void onAdLoaded() {
        try {
            Comman.messageDialog.dismiss();
            RewardApplication.getApplication().showInterstitial(this, null, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The check-in still counts as done when the ad fails, and finish runs even if dismissing
        // the dialog throws.
        try {
            RewardApplication.getApplication().isCheckInDone = true;
            Comman.messageDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onAdClosed() {
        try {
            RewardApplication.getApplication().isCheckInDone = true;
            Comman.messageDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application's listener list so that a destroyed activity
        // is no longer called back.
        RewardApplication.getApplication().removeUniversalAdListener(this);
    }
}
