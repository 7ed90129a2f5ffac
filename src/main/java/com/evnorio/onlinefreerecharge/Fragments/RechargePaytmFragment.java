/*
 * Lets the user request a transfer of their wallet value to a mobile number as a Paytm recharge,
 * with operator and circle fixed rather than chosen. On view creation the form is prefilled with
 * the saved mobile number, an ad banner is requested, and the Paytm labels and disclaimer are
 * applied from the server settings model. Tapping the request button runs validateValues, copies
 * the two fields and calls getRecharge, which hands the request to RewardManager with this
 * fragment as listener. The listener callbacks then drive the host RechargeActivityNew's loading
 * dialog and show either a result dialog or, on failure, a prompt that can send the same request
 * again.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.RechargeActivityNew;
import com.evnorio.onlinefreerecharge.RewardApplication;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

public class RechargePaytmFragment extends Fragment implements CommunicationManager.CommunicationListnerNew {

    /**
     * Inflated layout kept from onCreateView; every view lookup in this fragment goes through it,
     * so it must be set before onViewCreated runs.
     */
    View rootview;
    // In case of Paytm recharge No need to select any operator and No need to select any circle
    private boolean isPaytmRecharge = false;

    /**
     * Settings singleton obtained in onCreate; it supplies the saved mobile number, the user id
     * and the wallet points used below.
     */
    private Settings settings;

    EditText t_MobileNumberText;
    EditText t_RechargeAmount;
    /**
     * Amount and number are copied from the fields only after validation passes, and both
     * getRecharge and the Retry button use these copies, so edits made after tapping are not sent
     * on retry.
     */
    private String _rechargeAmount;
    private String _mobileNumber;
    Context _context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Settings.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.activity_recharge_fragment_new, container, false);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        t_MobileNumberText = (EditText) rootview.findViewById(R.id.mobileNumber);
        t_RechargeAmount = (EditText) rootview.findViewById(R.id.rechargeAmount);
        t_RechargeAmount.setEnabled(true);

        rootview.findViewById(R.id.rechargeRequestBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comman.hideKeyboard(getActivity());
                if (validateValues()) {
                    _rechargeAmount = getRechargeAmount();
                    _mobileNumber = getMobileNumber();
                    getRecharge();
                }
            }
        });
        rootview.findViewById(R.id.btn_contact).setVisibility(View.GONE);

        _context = getActivity();
        // Clears both fields; the mobile field is refilled from settings further down, so only the
        // amount starts empty.
        resetField();

        AdView mAdView = (AdView) rootview.findViewById(R.id.adView);  // Admob view object.
        LinearLayout AdContainer = (LinearLayout) rootview.findViewById(R.id.AdContainer1);
        // The banner is requested only when a network connection is available; offline, the whole
        // ad container is hidden instead.
        if (Comman.isNetworkAvailable(getActivity())) {
            RewardApplication.getApplication().requestBanner(mAdView, AdContainer);
        } else {
            AdContainer.setVisibility(View.GONE);
        }

        t_MobileNumberText.setText(settings.getMobile());

        // check if paytm recharge then change UI
        if (UserInfoManager.getInstance().getUserInfo().getSettingsModel().getPaytm_enable().equalsIgnoreCase("1")) {
            isPaytmRecharge = true;
            TextView txt_title = (TextView) rootview.findViewById(R.id.txt_title);
            txt_title.setText("Enter Mobile Number which Register with Paytm. \n\nWe will transfer amount to your Paytm wallet.");
            rootview.findViewById(R.id.rl_operator).setVisibility(View.GONE);
            rootview.findViewById(R.id.rl_circle).setVisibility(View.GONE);
            t_MobileNumberText.setHint("Paytm Mobile Number");
            ((TextView) rootview.findViewById(R.id.rechargeRequestBtn)).setText("Paytm Transfer");
        }

        TextView txt_disclaimer = (TextView) rootview.findViewById(R.id.txt_disclaimer);
        // Any exception while reading the disclaimer, such as a missing settings model, just hides
        // the disclaimer view and the rest of the screen still loads.
        try {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getDisclaimer_paytm())) {
                txt_disclaimer.setVisibility(View.VISIBLE);
                // The regex matches a literal backslash followed by n in the server text, and the
                // replacement yields a real line break, so the four characters a\nb display as two
                // lines.
                txt_disclaimer.setText(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getDisclaimer_paytm().replaceAll("\\\\n", "\\\n"));
            } else {
                txt_disclaimer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            txt_disclaimer.setVisibility(View.GONE);
        }
    }

    private void getRecharge() {
        String url = "http://backend.example/reward/api/admin/recharge_auto.php?operator_code=-1&recharge_date_time="
                + System.currentTimeMillis() + "&circle=Paytm".replace(" ", "%20") + "&operator_name=Paytm&user_id="
                + settings.getUserId() + "&recharge_amount=" + _rechargeAmount + "&recharge_number=" + _mobileNumber;
        Logger.e("url balance: " + url);


        // Operator and circle are both fixed to Paytm with operator code -1, and the current time
        // in milliseconds is sent as the timestamp; passing this fragment routes onStartLoading,
        // onSuccess and onFail back here.
        new RewardManager(getActivity()).getRechargeManuallyService(settings.getUserId(), _mobileNumber, _rechargeAmount, "Paytm", "-1", "Paytm", "" + System.currentTimeMillis(), RechargePaytmFragment.this);

    }

    @Override
    public void onSuccess(final IModel response, int RequestId) {
        // A response can arrive after the user has left the screen; with no live activity there is
        // nothing to update, and the cast and dialogs below would fail.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // UI work is posted to the main thread so the dialogs run there whatever thread delivers
        // the response.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RechargeActivityNew) getActivity()).hideLoadingDialog();

                final IModelBase result = (IModelBase) response;
                // Code "1" is success: the server message is shown, and only when it is dismissed
                // are the notification, click counter, recharge-done flag and finish applied.
                // Codes "0" and "2" show the message through a helper that closes the activity; a
                // null result or any other code only hides the loading dialog.
                if (result != null && result.getCode().equalsIgnoreCase("1")) {

                    String msg = result.getMessage();
                    Comman.showMessageListner(getActivity(), "Recharge", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotifierFactory.getInstance().getNotifier(3).eventNotify(54, "");
                            RewardApplication.getApplication().incrementUserClickCounter();
                            RewardApplication.getApplication().isRechargeDone = true;
                            getActivity().finish();
                        }
                    });

                } else if (result != null && result.getCode().equalsIgnoreCase("0")) {
                    Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_url_alert), result.getMessage(), false);
                } else if (result != null && result.getCode().equalsIgnoreCase("2")) {
                    Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_url_alert), result.getMessage(), false);
                }
            }
        });
    }

    /**
     * Assumes the host is RechargeActivityNew; any other host activity throws ClassCastException
     * as soon as loading starts.
     */
    @Override
    public void onStartLoading() {
        ((RechargeActivityNew) getActivity()).showLoadingDialog(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onFail(final WebServiceError error) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding the dialog and building the error prompt are wrapped together, so a
                // failure in either is only logged.
                try {
                    ((RechargeActivityNew) getActivity()).hideLoadingDialog();
                    errorDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back presses and outside touches are disabled, so the user must choose Close, which finishes
     * the host activity, or Retry, which calls getRecharge again.
     */
    private void errorDialog() {
        HungamaAlertDialog dlg = new HungamaAlertDialog(getActivity());
        dlg.setTitle("Server Error");
        dlg.setMsg("Sorry there was an error getting data from the server pls retry or try again later.");
        dlg.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    getActivity().finish();
                } catch (Exception e) {
                }
            }
        });
        dlg.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getRecharge();
            }
        });
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setView(null);
        dlg.show();
    }

    protected void resetField() {
        t_MobileNumberText.setText("");
        t_RechargeAmount.setText("");
    }

    /**
     * Checks run in a fixed order and stop at the first failure: server recharge switch, mobile
     * length, empty amount, amount below 10, then wallet points against the server minimum. Field
     * problems are reported with setError on that field, while the switch and wallet checks open
     * dialogs instead.
     */
    @SuppressLint("DefaultLocale")
    private boolean validateValues() {

        String msg = "";
        EditText element;

        try {

            // recharges can be switched off from the server settings
            if (!UserInfoManager.getInstance().getUserInfo().getSettingsModel().getRecharge_enable().equalsIgnoreCase("1")) {
                Comman.showMessageAndCloseActivity(getActivity(), "Info", "Sorry for inconvenience. It's under maintenance. We will notify once it done.", false);
                return false;
            }

            // Only the character count is checked, so any 10-character entry passes here, while 9
            // or 11 characters fail.
            if (t_MobileNumberText.getText().toString().length() != 10) {
                t_MobileNumberText.requestFocus();
                t_MobileNumberText.invalidate();
                t_MobileNumberText.setError("Mobile Number should be 10 digits");

                return false;
            }

            String rechargeAmountStr = t_RechargeAmount.getText().toString();
            if (rechargeAmountStr.trim().equals("")) {
                msg = "Please enter a recharge amount.";
                element = t_RechargeAmount;
                element.requestFocus();
                element.invalidate();
                element.setError(msg);
                return false;
            } else if (Float.parseFloat(rechargeAmountStr) < 10) {
                msg = "Recharge Value should be higher than "+Constants.RUPPEE_SYMBOL+"10";
                element = t_RechargeAmount;
                element.requestFocus();
                element.invalidate();
                element.setError(msg);
                return false;
            }

            float userWalletPoint = Float.parseFloat(settings.getPoints());
            float minRechargeLimit = Float.parseFloat(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMin_recharge());
            // The comparison uses the server minimum, not the entered amount: with 25 points and a
            // min_recharge of 50, the request is refused whatever amount was typed.
            if (minRechargeLimit > userWalletPoint) {
                msg = "Your current wallet value is "+Constants.RUPPEE_SYMBOL + settings.getPoints() + ". You need minimum "+Constants.RUPPEE_SYMBOL+ minRechargeLimit +" to recharge.";
                RewardApplication.getApplication().showDialogWithExit(getActivity(), msg, null, true);
                return false;
            }

            return true;

        } catch (Exception e) {
            // Any exception ends up here, including unparseable wallet points or minimum and a
            // missing settings model. The error text is always put on the amount field and false
            // is returned.
            e.printStackTrace();
            t_RechargeAmount.setError("Please enter a valid recharge amount.");
        }
        return false;
    }

    private String getMobileNumber() {
        // Reads the same mobileNumber view that t_MobileNumberText holds, looked up again through
        // rootview.
        EditText editText = (EditText) rootview.findViewById(R.id.mobileNumber);

        return editText.getText().toString();
    }

    private String getRechargeAmount () {
        return t_RechargeAmount.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For request code 1 with RESULT_OK, the returned "amount" extra replaces whatever was
        // typed in the amount field.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                String amount = data.getStringExtra("amount");
                t_RechargeAmount.setText(amount);
            } else if (resultCode == getActivity().RESULT_CANCELED) {

            }
        }
    }
}
