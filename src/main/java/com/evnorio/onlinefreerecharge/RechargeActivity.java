/*
 * Collects a mobile number and amount, checks them against server-supplied settings and the user's
 * wallet points, and submits a recharge through RewardManager with this activity as the listener.
 * onCreate splits the '#'-separated provider codes, provider names and circles from the settings
 * model and puts a placeholder at the front of each list, so spinner position N maps to
 * t_OperatorProductIDArray[N]. The submit button runs validateValues, copies the fields into the
 * underscore-prefixed members, then calls getRecharge. The listener callbacks then show and hide
 * the loading dialog and the result dialogs. When getPaytm_enable is "1" the screen switches to a
 * wallet-transfer mode, hiding the operator and circle rows and sending fixed values instead.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.evnorio.onlinefreerecharge.Adapter.SpinnerAdapter;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements CommunicationListnerNew so RewardManager can report the start, success and failure of
 * the recharge call back to this screen.
 */
public class RechargeActivity extends BaseActivity implements CommunicationManager.CommunicationListnerNew {
    /**
     * Operator codes aligned with the operator spinner: index 0 is the "-1" placeholder, and later
     * indexes follow the split order of getProvider_code.
     */
    String t_OperatorProductIDArray[];
    EditText t_MobileNumberText, t_RechargeAmount;
    Spinner spin_select_operator,spin_select_circle;
    /**
     * Request code for the contact picker, matched in onActivityResult; request code 1 there is
     * handled separately as an amount result.
     */
    private final int PICK_CONTACT = 2;
    Context _context;
    /**
     * Filled on submit and read by getRecharge, so a Retry from the error dialog resends the same
     * values.
     */
    private String _mobileOperatorId,_mobileOperatorName,_mobileCircleName,_mobileNumber,_rechargeAmount;
    List<String> stringListOperator,stringListCircle;
    /**
     * Spinner positions read in validateValues; 0 means the placeholder is still selected.
     */
    private int selection_id = 0, cirlce_selection_id = 0;
    private Settings settings;
    private Toolbar toolbar;
    /**
     * Set once in onCreate from getPaytm_enable; when true, validateValues skips the operator and
     * circle checks and submit sends fixed values.
     */
    private boolean isPaytmRecharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_layout);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.txtRecharge));

        settings = Settings.getInstance(this);

        t_MobileNumberText = ((EditText) findViewById(R.id.mobileNumber));
        t_RechargeAmount = ((EditText) findViewById(R.id.rechargeAmount));
        spin_select_operator = (Spinner) findViewById(R.id.spin_select_operator);
        spin_select_circle = (Spinner) findViewById(R.id.spin_select_circle);

        findViewById(R.id.rechargeRequestBtn)
                .setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Comman.hideKeyboard(RechargeActivity.this);

                if (validateValues()) {
                    _rechargeAmount = getRechargeAmount();
                    _mobileNumber = getMobileNumber();
                    if (isPaytmRecharge) {
                        // The operator and circle spinners are hidden in this mode, so fixed
                        // values are sent instead: operator code "-1" and the same label for both
                        // name and circle.
                        _mobileOperatorId = "-1";
                        _mobileOperatorName = "Paytm";
                        _mobileCircleName = "Paytm";
                    } else {
                        _mobileOperatorId = getMobileOperator();
                        _mobileOperatorName = getMobileOperatorName();
                        _mobileCircleName = getMobileCircleName();
                    }
                    getRecharge();
                }
            }
        });

        findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openContactList();
            }
        });
        String operatorNames[];

        // If the settings model is not loaded, this chain throws, a toast is shown, and onCreate
        // stops before the spinners, ads and number field are set up.
        try {
           String ProviderIds = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getProvider_code();
            t_OperatorProductIDArray = ProviderIds.split("#");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(RechargeActivity.this, "Close and open application again..", Toast.LENGTH_SHORT).show();
            return;
        }
        // Names are split the same way as the codes and must be in the same order, so that spinner
        // position N matches code N.
        operatorNames = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getProvider_name().split("#");
        String arrCircleName[] = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getCircle().split("#");

        // Prepends "-1" so the code array lines up with the "Operator" placeholder added below.
        // Example: codes "A#B" become ["-1","A","B"] and names "x#y" become ["Operator","x","y"],
        // so choosing "y" at position 2 sends code "B".
        List<String> myStringList = new ArrayList<String>(Arrays.asList(t_OperatorProductIDArray));
        myStringList.add(0, "-1");
        Object[] objectProviderIds = myStringList.toArray();
        t_OperatorProductIDArray = new String[objectProviderIds.length];
        for (int i = 0; i < objectProviderIds.length; i++) {
            t_OperatorProductIDArray[i] = (String) objectProviderIds[i];
        }

        //Add in String List Operator
        stringListOperator = new ArrayList<String>(Arrays.asList(operatorNames));
        stringListOperator.add(0, "Operator");
        Object[] objectOperatorNames = stringListOperator.toArray();
        operatorNames = new String[objectOperatorNames.length];
        for (int i = 0; i < objectOperatorNames.length; i++) {
            operatorNames[i] = (String) objectOperatorNames[i];
        }
        //Add in String List Circle
        stringListCircle = new ArrayList<String>(Arrays.asList(arrCircleName));
        stringListCircle.add(0, "Circle");
        Object[] objectCircleNames = stringListCircle.toArray();
        arrCircleName = new String[objectCircleNames.length];
        for (int i = 0; i < objectCircleNames.length; i++) {
            arrCircleName[i] = (String) objectCircleNames[i];
        }

         // _context is used later by onActivityResult for the contact query and by
         // displayAlertMessage for toasts.
         _context = getActivity();

        // resetField clears both inputs and puts the spinners at position 0; the mobile number is
        // filled again from settings further down.
        resetField();
        setUpSpinner();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        LinearLayout AdContainer = (LinearLayout) findViewById(R.id.AdContainer1);
        // The banner is requested only when a network is available; otherwise its container is
        // hidden.
        if (Comman.isNetworkAvailable(RechargeActivity.this)) {
            RewardApplication.getApplication().requestBanner(mAdView, AdContainer);
        } else {
            AdContainer.setVisibility(View.GONE);
        }

        t_MobileNumberText.setText(settings.getMobile());
        // Wallet-transfer mode hides the operator and circle rows and relabels the title, hint,
        // button and toolbar.
        if (UserInfoManager.getInstance().getUserInfo().getSettingsModel().getPaytm_enable().equalsIgnoreCase("1")) {
            isPaytmRecharge = true;
            ((TextView)findViewById(R.id.txt_title)).setText("Enter Mobile Number which Register with Paytm. \n\nWe will transfer amount to your Paytm wallet.");
            findViewById(R.id.rl_operator).setVisibility(View.GONE);
            findViewById(R.id.rl_circle).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.mobileNumber)).setHint("Paytm Mobile Number");
            ((TextView) findViewById(R.id.rechargeRequestBtn)).setText("Paytm Transfer");
            getSupportActionBar().setTitle(getString(R.string.txtRechargePaytm));
        }
    }

    private void setUpSpinner() {
        // Both spinners show the lists built in onCreate, placeholder first. The selection
        // listeners do nothing because selections are read on submit in validateValues.
        spin_select_operator.setAdapter(new SpinnerAdapter(RechargeActivity.this, stringListOperator));
        spin_select_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin_select_circle.setAdapter(new SpinnerAdapter(RechargeActivity.this, stringListCircle));
        spin_select_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openContactList() {
        try {
            // Opens the system picker limited to phone entries; the chosen row comes back to
            // onActivityResult under PICK_CONTACT.
            Intent contactPickerIntent =
                    new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
            contactPickerIntent.setType(CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(contactPickerIntent, PICK_CONTACT);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getRecharge() {
        // Builds a query-string form of the request that is used only for the log line. The actual
        // call goes through RewardManager with the same values, plus the current time in
        // milliseconds as a string.
        String method = "recharge_auto.php?";
        String uri = "http://recharge.example/reward/api/admin/" + method;
        uri += "operator_code=" + _mobileOperatorId + "&recharge_date_time=" + System.currentTimeMillis()+ "&circle=" + _mobileCircleName.replace(" ","%20") + "&operator_name=" + _mobileOperatorName + "&user_id=" + settings.getUserId() + "&recharge_amount=" + _rechargeAmount + "&recharge_number=" + _mobileNumber;
        Logger.e("url balance: " + uri);
        new RewardManager(this).getRechargeManuallyService(settings.getUserId(), _mobileNumber, _rechargeAmount, _mobileCircleName, _mobileOperatorId, _mobileOperatorName, System.currentTimeMillis() + "", this);
    }

    @Override
    public void onSuccess(final IModel response, int requestId) {
        // The result handling shows and dismisses dialogs, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
                final IModelBase mModelBase = (IModelBase) response;
                // Code "1" shows the server message; pressing its button sends event 54 through
                // notifier 3, sets isRechargeDone on the application and closes the screen. Codes
                // "0" and "2" show the message through showMessageAndCloseActivity. A null
                // response or any other code only hides the loading dialog.
                if(mModelBase != null && mModelBase.getCode().equalsIgnoreCase("1")){
                    String alertMessage = mModelBase.getMessage();
                    Comman.showMessageListner(RechargeActivity.this, "Recharge", alertMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NotifierFactory.getInstance().getNotifier(3).eventNotify(54, "");

                            RewardApplication.getApplication().isRechargeDone = true;
                            finish();
                        }
                    });

                }else if(mModelBase != null && mModelBase.getCode().equalsIgnoreCase("0")){
                    String alertMessage = mModelBase.getMessage();
                    Comman.showMessageAndCloseActivity(getActivity(),getString(R.string.lbl_url_alert), alertMessage, false);

                }else if(mModelBase != null && mModelBase.getCode().equalsIgnoreCase("2")){
                    String alertMessage = mModelBase.getMessage();
                    Comman.showMessageAndCloseActivity(getActivity(),getString(R.string.lbl_url_alert), alertMessage, false);
                }
            }
        });
    }

    @Override
    public void onStartLoading() {
        // The communication layer calls this before the request starts; the matching
        // hideLoadingDialog calls are in onSuccess and onFail.
        showLoadingDialog(getResources().getString(R.string.please_wait));
    }

    @Override
    public void onFail(WebServiceError e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions while dismissing or showing the dialogs are caught and printed
                    // rather than propagated.
                    hideLoadingDialog();
                    errorDialog();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a dialog that can't be cancelled by back or by an outside touch. Close finishes the
     * activity, and Retry calls getRecharge again with the stored fields.
     */
    private void errorDialog() {
        HungamaAlertDialog alert = new HungamaAlertDialog(this);
        alert.setTitle("Server Error");
        alert.setMsg("Sorry there was an error getting data from the server pls retry or try again later.");
        alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    finish();
                } catch (Exception e) {
                }
            }
        });
        alert.setNegativeButton("Retry", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getRecharge();
            }
        });
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setView(null);
        alert.show();
    }

    /**
     * Clears both inputs and returns both spinners to the placeholder at position 0.
     */
    protected void resetField() {
        t_MobileNumberText.setText("");
        t_RechargeAmount.setText("");
        selection_id = 0;
        spin_select_operator.setSelection(selection_id, true);
        cirlce_selection_id = 0;
        spin_select_circle.setSelection(cirlce_selection_id, true);
    }

    /**
     * Runs its checks in order and stops at the first failure, each with its own message: recharge
     * enabled, a 10-character number, a non-blank amount of at least 10, wallet points at or above
     * the server minimum, then (outside wallet-transfer mode) a real operator and circle. Example:
     * "9.5" fails the amount check, while "abc" throws NumberFormatException and ends in the
     * catch.
     */
    private boolean validateValues() {
        try{
            if (!UserInfoManager.getInstance().getUserInfo().getSettingsModel().getRecharge_enable().equalsIgnoreCase("1")) {
                Comman.showMessageAndCloseActivity(getActivity(),"Info", "Sorry for inconvenience. It's under maintenance. We will notify once it done.", false);
                return false;
            }
            String mobileNumber = t_MobileNumberText.getText().toString();
            // Positions are stored here so that getMobileOperator can index the code array after
            // validation passes.
            selection_id = spin_select_operator.getSelectedItemPosition();
            cirlce_selection_id = spin_select_circle.getSelectedItemPosition();
            // Only the length is checked here, not whether the characters are digits.
            if (mobileNumber.length() != 10) {
                t_MobileNumberText.requestFocus();
                t_MobileNumberText.invalidate();
                t_MobileNumberText.setError("Mobile Number should be 10 digits");
                return false;
            }

            String rechargeAmount = t_RechargeAmount.getText().toString();
            if (rechargeAmount.trim().equals("")) {
                t_RechargeAmount.requestFocus();
                t_RechargeAmount.invalidate();
                t_RechargeAmount.setError("Please enter a recharge amount.");
                return false;
            }
            if (Float.parseFloat(rechargeAmount) < 10) {
                t_RechargeAmount.requestFocus();
                t_RechargeAmount.invalidate();
                t_RechargeAmount.setError("Recharge Value should be higher than " + Constants.RUPPEE_SYMBOL + "10");
                return false;
            }
            // Points and min_recharge are strings parsed as floats; a parse failure here also ends
            // in the catch below and is reported against the amount field.
            float currentUserCoin = Float.parseFloat(settings.getPoints());
            float currentMinCoin = Float.parseFloat(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMin_recharge());
            if (currentMinCoin > currentUserCoin) {
                RewardApplication.getApplication().showDialogWithExit(getActivity(), "Your current wallet value is "+ Constants.RUPPEE_SYMBOL + settings.getPoints() + ". You need minimum " + Constants.RUPPEE_SYMBOL + currentMinCoin + " to recharge.", null, true);
                return false;
            }

            if (!isPaytmRecharge) {
                if (selection_id == 0) {
                    Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Operator.", false);
                    return false;
                }
                if (cirlce_selection_id == 0) {
                    Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Circle.", false);
                    return false;
                }
            }
return true;
        }catch (Exception e){
            e.printStackTrace();
            // Any exception in the checks, including parse errors in the settings values, is shown
            // as an invalid amount, and the method returns false.
            t_RechargeAmount.setError("Please enter a valid recharge amount.");
        }
        return false;
    }

    private String getMobileNumber() {
        // Looks the view up again by R.id.mobileNumber, the same view that t_MobileNumberText
        // holds.
        EditText _MobileNumberText = (EditText) findViewById(R.id.mobileNumber);
        return _MobileNumberText.getText().toString();
    }

    private String getRechargeAmount() {
        return t_RechargeAmount.getText().toString();
    }

    private String getMobileOperator() {
        // selection_id is set in validateValues, so this must run after it; position 0 would
        // return the "-1" placeholder.
        return t_OperatorProductIDArray[selection_id];
    }

    private String getMobileOperatorName() {
        // Returns the displayed label, taken from the name list built in onCreate.
        return (String) spin_select_operator.getSelectedItem();
    }

    private String getMobileCircleName() {
        return (String) spin_select_circle.getSelectedItem();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Request code 1 expects an "amount" extra and copies it into the amount field.
        if (reqCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("amount");
                t_RechargeAmount.setText(result);
            }
        } else if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                Cursor cursor = null;
                try {
                    // The field is cleared first, so it stays empty whenever the picked number is
                    // rejected.
                    t_MobileNumberText.setText("");
                    Uri contactData = data.getData();
                    String number = "";

                    String[] projection = {CommonDataKinds.Phone.NUMBER};
                    cursor = _context.getContentResolver().query(contactData, projection, null, null, null);

                    // Only the first row returned for the picked contact is read.
                    cursor.moveToFirst();
                    int column = cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER);
                    number = cursor.getString(column);
                    if (number != null && !number.equals("")) {

                        // Normalizes the number by removing "+91", spaces and dashes, then one
                        // leading zero. Example: "+91 98765-43210" becomes "9876543210", and
                        // "098765 43210" also becomes "9876543210".
                        number = number.replace("+91", "");
                        number = number.replace(" ", "");
                        number = number.replace("-", "");

                        if (number.startsWith("0")) {
                            number = number.substring(1);
                        }

                        // isValidNumber rejects an empty number or one shorter than 10 characters
                        // with its own toast. Comman.isValidPhoneNumber makes the final check
                        // before the number is placed in the field.
                        if (isValidNumber(number)) {
                            if (number.length() < 10) {
                                displayAlertMessage(getString(R.string.errorMsgValidMobile));
                            } else if (!Comman.isValidPhoneNumber(number)) {
                                displayAlertMessage(getString(R.string.errorMsgValidMobile));
                            } else {
                                t_MobileNumberText.setText(number);
                            }
                        }
                    } else {
                        displayAlertMessage(getString(R.string.errorMsgValidMobile));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while reading the contact shows a toast, and the cursor is
                    // closed in finally either way.
                    Toast.makeText(RechargeActivity.this, "Unable to get contact. please try again or enter", Toast.LENGTH_SHORT).show();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
    }

    private void displayAlertMessage(String s) {
           Toast.makeText(_context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a toast and returns false for a null or empty string or one under 10 characters;
     * longer strings pass.
     */
    private boolean isValidNumber(String strnumber) {
        if (strnumber == null || strnumber.equals("")) {
            displayAlertMessage(getString(R.string.provide_number));
            return false;
        }
        if (strnumber.length() < 10) {
            displayAlertMessage(getString(R.string.provide_valid_number));
            return false;
        }
        return true;
    }

    private Activity getActivity() {
        return RechargeActivity.this;
    }
}
