/*
 * Acts as the entry screen that either reuses a stored login or signs the user in with Google,
 * then hands over to MainActivity. onCreate binds the views and calls initializeData, which takes
 * one of three paths: a blocking no-network dialog, a user-details request for a stored user id,
 * or building the Google sign-in client. When not logged in, onStart tries a silent sign-in, and
 * the sign-in button starts an interactive one; both end in handleSignInResult, which sends a
 * login request to the server. RewardManager reports back through onStartLoading, onSuccess and
 * onFail, and a code "1" reply reaches nextScreen, which stores the user data in Settings before
 * starting MainActivity.
 */
package com.evnorio.onlinefreerecharge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Model.UserInfo;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CommunicationManager.CommunicationListnerNew, GoogleApiClient.OnConnectionFailedListener {

    /**
     * login screen for our application, that displays social login options and makes requests to the server for login
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Request code for the Google sign-in activity; onActivityResult handles only results that
     * carry it.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Built only in the not-logged-in branch of initializeData, so it stays null on the other two
     * paths.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Shared Settings instance; its logged-in flag picks the path in initializeData and onStart,
     * and nextScreen writes the server's user data into it.
     */
    private Settings settings;
    /**
     * Loading text and btnSignIn are shown alternately: one becomes VISIBLE whenever the other is
     * set to GONE.
     */
    private TextView txt_loading;
    private SignInButton btnSignIn;
    /**
     * Replaced by a circular copy of the Google profile photo once Picasso loads it.
     */
    private ImageView img_logo;
    private TextView txt_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_loading = (TextView) findViewById(R.id.txt_loading);
        btnSignIn = (SignInButton) findViewById(R.id.sign_in_button);
        // onClick dispatches on the view id, so this listener only has an effect for the sign-in
        // button's id.
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        settings = Settings.getInstance(this);
        Typeface myTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/hpunk.ttf");
        txt_loading.setTypeface(myTypeface);
        // Must run after settings and the views are assigned, because every branch reads settings
        // or toggles txt_loading and btnSignIn.
        initializeData();
    }

    /**
     * to initialize the data for data member
     */
    private void initializeData() {
        // The network check comes first: without a connection the dialog finishes the activity,
        // and no server request or sign-in client is created.
        if (!Comman.isNetworkAvailable(this)) {
            displayAlert();
        } else if (settings.getIsLoggedIn()) {
            txt_loading.setVisibility(View.VISIBLE);
            btnSignIn.setVisibility(View.GONE);
            RewardManager rewardManager = new RewardManager(this);
            rewardManager.getUserDetailService(settings.getUserId(), this);
        } else {
            txt_loading.setVisibility(View.GONE);
            btnSignIn.setVisibility(View.VISIBLE);
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();


            // enableAutoManage ties connecting and disconnecting the client to this activity's
            // lifecycle and routes unresolvable connection errors to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            btnSignIn.setSize(SignInButton.SIZE_STANDARD);
            // Gives the button the same scopes as the options, which include the email request
            // added above.
            btnSignIn.setScopes(gso.getScopeArray());

        }
    }

    private void signIn() {
        // The returned account-picker intent is answered in onActivityResult, matched by
        // RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onBackPressed() {
        // Pops one fragment back-stack entry per press, and leaves the activity only once that
        // stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStackImmediate();
        else {
            super.onBackPressed();
        }
    }

    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * stores the user info in the settings and moves to the main screen
     */
    private void nextScreen(UserInfo userInfo) {
        // If any step throws, for example Integer.parseInt on a non-numeric count or a null
        // settings model, the stack trace is printed and the user stays on this screen, with the
        // settings written before the failing step kept.
        try {
            UserInfoManager.getInstance().setUserInfo(userInfo);
            settings.setIsLoggedIn(true);
            settings.setPoints(userInfo.getUser_current_balance());
            settings.setCheckingString(userInfo.getSettingsModel().getCheck_in());
            settings.setUserId(userInfo.getUser_id());
            settings.setEmail(userInfo.getEmail());
            settings.setMobile(userInfo.getMobile_no());
            // An empty server path leaves the stored picture alone, so the Google photo URL saved
            // in handleSignInResult is kept.
            if (!TextUtils.isEmpty(userInfo.getProfile_pic_path()))
                settings.setPicPath(userInfo.getProfile_pic_path());
            settings.setReferrelLink(userInfo.getReferrer_link());
            settings.setCheckeInCount(Integer.parseInt(userInfo.getCheck_in_count()));
            settings.setTotalAdCount(Integer.parseInt(userInfo.getSettingsModel().getTotal_ad_count()));
            settings.setAdFlag(userInfo.getSettingsModel().getAd_flag());
            settings.setApplyStore(userInfo.getSettingsModel().getApply_playstore());
            settings.setIsRandom(userInfo.getSettingsModel().getIs_random());
            settings.setAdDisable(userInfo.getSettingsModel().getAd_disable());
            settings.setFreqCount(userInfo.getAd_freq_count());
            settings.setFreqTime(userInfo.getAd_freq_time());

            // Fires event 5 on notifier 3 with an empty payload, after every setting above has
            // been stored.
            NotifierFactory.getInstance().getNotifier(3).eventNotify(5, "");

            Intent i = new Intent(LoginActivity.this, MainActivity.class);
            // Extras that launched this activity are copied onto the MainActivity intent.
            if (getIntent() != null && getIntent().getExtras() != null) {
                i.putExtras(getIntent().getExtras());
            }
            startActivity(i);
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(final IModel response, int requestCode) {
        // The body is posted to the UI thread because it changes views, shows dialogs and starts
        // activities.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress overlay is hidden on every reply, whatever its code.
                findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // The response must implement IModelBase; on code "1" it must also be a UserInfo,
                // or the casts throw.
                IModelBase modelBase = (IModelBase) response;

                if (modelBase != null && modelBase.getCode().equalsIgnoreCase("1")) {
                    UserInfo userInfo = (UserInfo) response;

                    try {
                        // The Firebase token is saved locally only when the message does not
                        // contain "already registered"; any exception while doing so is printed
                        // and navigation still goes ahead.
                        if (!modelBase.getMessage().contains("already registered")) {
                            String gcmID = FirebaseInstanceId.getInstance().getToken();

                            if (!TextUtils.isEmpty(gcmID))
                                settings.setGCM_ID(gcmID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    nextScreen(userInfo);
                } else if (modelBase != null && modelBase.getCode().equalsIgnoreCase("0")) {
                    Comman.showMessageAndCloseActivity(LoginActivity.this,
                            getString(R.string.lbl_url_alert), modelBase.getMessage(),
                            false);

                } else if (modelBase != null && modelBase.getCode().equalsIgnoreCase("2")) {
                    Comman.showMessageAndCloseActivity(LoginActivity.this,
                            getString(R.string.lbl_url_alert), modelBase.getMessage(),
                            false);
                }


            }
        });
    }

    @Override
    public void onStartLoading() {
        // Called when a request starts: the button is hidden so the user cannot start a second
        // sign-in while the loading text is shown.
        txt_loading.setVisibility(View.VISIBLE);
        btnSignIn.setVisibility(View.GONE);
    }

    @Override
    public void onFail(final WebServiceError errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.rl_progress).setVisibility(View.GONE);
                // Error code 2 gets fixed no-network strings, and any other error shows the
                // server's description; the two calls differ in their last flag.
                if (errorMsg.getErrorCode() == 2) {
                    Comman.showMessageAndCloseActivity(LoginActivity.this,
                            getString(R.string.lbl_connection_failed_alert_title),
                            getString(R.string.lbl_player_no_network), false);
                } else {
                    Comman.showMessageAndCloseActivity(LoginActivity.this,
                            getString(R.string.lbl_url_alert), errorMsg.getDescription(), true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from Auth.GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs only for a user with no stored login; a stored login was already sent to the
            // server in initializeData.
            if (settings.getIsLoggedIn() == false) {
                OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
                if (opr.isDone()) {
                    // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
                    // and the GoogleSignInResult will be available instantly.
                    Log.d(TAG, "Got cached sign-in");
                    GoogleSignInResult result = opr.get();
                    handleSignInResult(result);
                } else {
                    // Otherwise the sign-in is attempted silently and the result arrives asynchronously.
                    opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                        @Override
                        public void onResult(GoogleSignInResult googleSignInResult) {
                            handleSignInResult(googleSignInResult);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * A null result shows a toast, and a non-null unsuccessful result does nothing; only a
     * successful one goes on to the server login.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        if (result == null) {
            Toast.makeText(this, "Not able to login, please try again later", Toast.LENGTH_SHORT).show();
        }

        if (result != null && result.isSuccess()) {
            // Signed in successfully, log in at the server.
            GoogleSignInAccount acct = result.getSignInAccount();
            Logger.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            // A missing photo becomes an empty string, and that empty value is still written to
            // settings and sent to the server.
            String personPhotoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
            String email = acct.getEmail();

            settings.setPicPath(personPhotoUrl);

            Logger.e(TAG, "Name: " + personName + ", email: " + email
                    + ", Image: " + personPhotoUrl);

            if (TextUtils.isEmpty(personPhotoUrl) == false) {
                // The photo load is only cosmetic: failure and prepare callbacks are empty, and
                // the login request below does not wait for it.
                Picasso.with(this).load(personPhotoUrl).into(new Target() {
                    @Override public void onBitmapLoaded (Bitmap bitmap, Picasso.LoadedFrom from){
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        // A radius of half the larger side makes the image round, for example
                        // 200x100 gives a radius of 100.
                        circularBitmapDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                        img_logo.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override public void onBitmapFailed (Drawable drawable){ }

                    @Override public void onPrepareLoad (Drawable drawable){ }
                });
            }
            String gcmID = FirebaseInstanceId.getInstance().getToken();

            RewardManager rm = new RewardManager(this);
            // Sends the email, Android id, Google account id, the FCM token or "" when there is
            // none, and the photo URL; the reply comes back to onSuccess or onFail.
            rm.getLoginService(email, Comman.getAndroidId(this), acct.getId(), TextUtils.isEmpty(gcmID) ? "" : gcmID, personPhotoUrl, this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
        }
    }


    private void displayAlert() {
        // The dialog cannot be cancelled by Back or by an outside touch, so Ok is the only way
        // out, and it finishes the activity.
        final HungamaAlertDialog mHungamaAlertDialog = new HungamaAlertDialog(this);
        mHungamaAlertDialog.setTitle("Network Error");
        mHungamaAlertDialog.setMsg(getResources().getString(R.string.error_msg_no_network));
        mHungamaAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Exceptions from dismiss are swallowed so that finish still runs.
                    dialog.dismiss();
                } catch (Exception e) {
                }
                finish();
            }
        });
        mHungamaAlertDialog.setCancelable(false);
        mHungamaAlertDialog.setCanceledOnTouchOutside(false);
        mHungamaAlertDialog.setView(null);
        mHungamaAlertDialog.show();
    }
}
