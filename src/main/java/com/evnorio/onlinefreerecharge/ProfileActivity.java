/*
 * Shows the user's stored email, mobile number and picture, and lets the user change the email or
 * mobile number through an input dialog. Tapping an edit icon records in type which field is being
 * edited. The dialog then validates the text, and updateEmailOrMobile keeps the candidate value in
 * a field before sending it through RewardManager with this activity as the listener. The
 * communication callbacks run on the UI thread and read type and that stored value. They either
 * write it into Settings and the screen or show an alert through
 * Comman.showMessageAndCloseActivity. A banner ad is requested only when a network is available.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, CommunicationManager.CommunicationListnerNew {
    /**
     * Settings singleton holding the persisted profile values that this screen reads and, after a
     * successful update, writes.
     */
    Settings settings;
    /**
     * Set by onClick before a dialog opens, and decides which field both the request and the
     * success handler touch; while it is still null, updateEmailOrMobile sends nothing.
     */
    TYPE type;
    enum TYPE {EMAIL, MOBILE}

    /**
     * Candidate values held between sending the update and onSuccess; they reach Settings only
     * after the server answers with code "1".
     */
    String update_email, temp_mobile;
    ImageView img_update_profile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txtprofile));

        findViewById(R.id.img_email_edit).setOnClickListener(this);
        findViewById(R.id.img_call_edit).setOnClickListener(this);
        settings = Settings.getInstance(this);
        ((TextView) findViewById(R.id.txt_email)).setText(settings.getEmail());
        // The mobile text is set only when a number is stored, so otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(settings.getMobile())) {
            ((TextView) findViewById(R.id.txt_call)).setText(settings.getMobile());
        }

        img_update_profile = (ImageView) findViewById(R.id.img_update_profile);
        updatePic();

        AdView adView = (AdView) findViewById(R.id.adView);
        LinearLayout AdContainer = (LinearLayout) findViewById(R.id.AdContainer1);
        // Without a network the ad container is hidden instead of requesting a banner into it.
        if (Comman.isNetworkAvailable(this)) {
            RewardApplication.getApplication().requestBanner(adView, AdContainer);
        } else {
            AdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the stored picture path into the image with both memory and network caching disabled,
     * so the image is fetched fresh on every call; nothing loads when the path is empty.
     */
    private void updatePic() {
        if (!TextUtils.isEmpty(settings.getPicPath())) {
            Picasso.with(this).load(settings.getPicPath()).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(img_update_profile);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow goes through onBackPressed so it gets the same frame_layout
        // handling as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Every click here increments the application's user click counter, including ids not
        // matched below.
        RewardApplication.getApplication().incrementUserClickCounter();
        switch (view.getId()) {
            case R.id.img_email_edit:
                // type has to be set before the dialog opens, because the dialog's OK path ends in
                // updateEmailOrMobile, which branches on it.
                type = TYPE.EMAIL;
                showEmailDialog();
                break;
            case R.id.img_call_edit:
                type = TYPE.MOBILE;
                showMobileDialog();
                break;
        }
    }

    private void showMobileDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The same alert_dialog_edittext layout backs both dialogs; its edt_mobile field is the
        // input in each.
        View dialogLayout = inflater.inflate(R.layout.alert_dialog_edittext, null);
        alertDialog.setView(dialogLayout);

        final EditText edt_mobile = (EditText) dialogLayout.findViewById(R.id.edt_mobile);
        ((TextView) dialogLayout.findViewById(R.id.tv_title)).setText("Profile");
        edt_mobile.setHint("Enter Mobile number");
        // Prefills the current number so the user edits it rather than retyping it.
        if (!TextUtils.isEmpty(settings.getMobile())) {
            edt_mobile.setText(settings.getMobile());
        }
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                temp_mobile = edt_mobile.getText().toString();
                if (TextUtils.isEmpty(temp_mobile)) {
                    Toast.makeText(ProfileActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
                } else if (Comman.isValidPhoneNumber(temp_mobile) && temp_mobile.length() >= 10) {
                    // An unchanged number is refused with a message instead of being sent again.
                    if (settings.getMobile().equalsIgnoreCase(temp_mobile)) {
                        Toast.makeText(ProfileActivity.this, "it's already exist. please set other mobile number.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The email argument is left empty; updateEmailOrMobile uses only the
                        // mobile argument while type is MOBILE.
                        updateEmailOrMobile("", temp_mobile);
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, "Invalid mobile number or it must be 10 digit", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    private void showEmailDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);

        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogLayout = inflater.inflate(R.layout.alert_dialog_edittext, null);
        alertDialog.setView(dialogLayout);

        // The input is the shared layout's edt_mobile view, reused here for the email.
        final EditText edt_email = (EditText) dialogLayout.findViewById(R.id.edt_mobile);
        ((TextView) dialogLayout.findViewById(R.id.tv_title)).setText("Profile");
        edt_email.setHint("Enter Email id");
        edt_email.setText(settings.getEmail());
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String email = edt_email.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(ProfileActivity.this, "Please enter email id", Toast.LENGTH_SHORT).show();
                } else if (!Comman.isValidPhoneNumber(email) && !Comman.validateEmailAddress(email)) {
                    Toast.makeText(ProfileActivity.this, "Invalid email id", Toast.LENGTH_SHORT).show();
                } else {
                    updateEmailOrMobile(email, "");
                }
            }
        });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * The parameters shadow the fields, and only the one matching type is copied into its field
     * and sent. The request carries the user id, then the mobile number in the second slot or the
     * email in the third, with the other slots as empty strings. The reply arrives through
     * onStartLoading, then onSuccess or onFail.
     */
    private void updateEmailOrMobile(String update_email, String temp_mobile) {
        RewardManager rewardManager = new RewardManager(this);
        if (type == TYPE.EMAIL) {
            this.update_email = update_email;
            rewardManager.profileUpdateService(settings.getUserId(), "", update_email, "", this);
        } else if (type == TYPE.MOBILE) {
            this.temp_mobile = temp_mobile;
            rewardManager.profileUpdateService(settings.getUserId(), temp_mobile, "", "", this);
        }
    }

    @Override
    public void onSuccess(final IModel response, int requestCode) {
        // The result is applied inside runOnUiThread because it touches views; getActivity returns
        // this, so the check never blocks it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    IModelBase base = (IModelBase) response;
                    // Code "1" means accepted, so the stored candidate is persisted and shown.
                    // Code "0" shows the server's message. A null response or any other code only
                    // hides the loading dialog.
                    if (base != null && base.getCode().equalsIgnoreCase("1")) {
                        if (type == TYPE.EMAIL) {
                            settings.setEmail(update_email);
                            // Only an email change also sends event 32 through notifier 3 with no
                            // payload; a mobile change does not.
                            updateProfileInfor();
                            ((TextView) findViewById(R.id.txt_email)).setText(update_email);
                        } else if (type == TYPE.MOBILE) {
                            settings.setMobile(temp_mobile);
                            ((TextView) findViewById(R.id.txt_call)).setText(temp_mobile);
                        }
                    } else if (base != null && base.getCode().equalsIgnoreCase("0")) {
                        Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_url_alert), base.getMessage(), false);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // While frame_layout is visible, back hides it and shows drawerItems instead of leaving
        // the activity.
        if (findViewById(R.id.frame_layout).getVisibility() == View.VISIBLE) {
            findViewById(R.id.frame_layout).setVisibility(View.GONE);
            findViewById(R.id.drawerItems).setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStartLoading() {
        // The loading dialog shown here is hidden at the start of both onSuccess and onFail.
        showLoadingDialog(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onFail(final WebServiceError errorMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                // Error code 2 gets the connection-failed title and no-network message from
                // resources; any other code shows the error's own description under the URL alert
                // title.
                if (errorMsg.getErrorCode() == 2) {
                    Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_connection_failed_alert_title), getString(R.string.lbl_player_no_network), false);
                } else {
                    Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_url_alert), errorMsg.getDescription(), false);
                }
            }
        });
    }

    private void updateProfileInfor() {
        NotifierFactory.getInstance().getNotifier(3).eventNotify(32, null);
    }

    /**
     * Returns this activity, which the anonymous Runnables use as their context.
     */
    public ProfileActivity getActivity() {
        return this;
    }
}
