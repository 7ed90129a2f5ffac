/*
 * Builds a screen where the user enters a ten-digit mobile number, picks an operator and a circle,
 * and submits a recharge request through RewardManager. onViewCreated wires the views, then splits
 * '#'-separated strings from the user's settings model into parallel lists, each with a
 * placeholder at index 0, so one spinner position indexes the operator names, provider codes and
 * manual-entry flags alike. The amount comes either from a plan picked in PlanDetailActivity or,
 * for operators flagged "1", from typing, and a contact picker can fill the number. validateValues
 * gates the request, and onStartLoading, onSuccess and onFail drive the host RechargeActivityNew's
 * loading dialog and result dialogs.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evnorio.onlinefreerecharge.PlanDetailActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives the recharge request's callbacks itself, so the host activity must be a
 * RechargeActivityNew for the loading-dialog casts to work.
 */
public class RechargeMobileFragment extends Fragment implements CommunicationManager.CommunicationListnerNew{
    EditText t_MobileNumberText;
    EditText t_RechargeAmount;
    Spinner spin_select_operator;
    Spinner spin_select_circle;
    private Settings settings;
    private Toolbar toolbar;
    List<String> stringListOperator;
    List<String> stringListCircle;
    List<String> stringListProviderManually;
    private String _mobileNumber;
    private String _rechargeAmount;
    private String _mobileOperatorId;
    private String _mobileOperatorName;
    private String _mobileCircleName;
    /**
     * Provider codes with "-1" inserted at index 0, so that a position in the operator spinner
     * maps directly to the code sent with the request.
     */
    String[] t_OperatorProductIDArray;
    Context _context;
    /**
     * Request codes that onActivityResult uses to tell a contact pick from a plan pick.
     */
    private final int PICK_CONTACT = 2;
    private final int PICK_PLAN = 3;

    public RechargeMobileFragment() {
    }

    View rootview;
    /**
     * Last operator spinner position read by the plan button or validateValues; 0 is the
     * "Operator" placeholder, and getMobileOperator indexes the code array with it.
     */
    private int selection_id = 0;
    private int cirlce_selection_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here; later read for the prefilled mobile number, the user id and the
        // wallet points.
        settings = Settings.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.activity_recharge_fragment_new,
                container, false);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        t_MobileNumberText = (EditText) rootview.findViewById(R.id.mobileNumber);
        t_RechargeAmount = (EditText) rootview.findViewById(R.id.rechargeAmount);
        // The amount starts disabled and is enabled only by the operator listener for manual-entry
        // operators; otherwise it is filled from the plan picker's result.
        t_RechargeAmount.setEnabled(false);
        spin_select_operator = (Spinner) rootview.findViewById(R.id.spin_select_operator);
        spin_select_circle = (Spinner) rootview.findViewById(R.id.spin_select_circle);
        rootview.findViewById(R.id.txt_plan).setVisibility(View.VISIBLE);
        rootview.findViewById(R.id.txt_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 in both spinners is the inserted placeholder, so a plan lookup needs
                // a real operator and circle.
                selection_id = spin_select_operator.getSelectedItemPosition();
                cirlce_selection_id = spin_select_circle.getSelectedItemPosition();
                if (selection_id == 0) {
                    Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Operator.", false);

                } else if (cirlce_selection_id == 0) {
                    Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Circle.", false);

                } else {
                    // The display strings, not the codes, are passed to the plan screen; its
                    // chosen amount comes back to onActivityResult under PICK_PLAN.
                    _mobileOperatorName = getMobileOperatorName();
                    _mobileCircleName = getMobileCircleName();
                    Intent in = new Intent(getActivity(), PlanDetailActivity.class);
                    in.putExtra("circle", _mobileCircleName);
                    in.putExtra("operator", _mobileOperatorName);
                    startActivityForResult(in, PICK_PLAN);
                }
            }
        });

        rootview.findViewById(R.id.rechargeRequestBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comman.hideKeyboard(getActivity());
                // validateValues also refreshes selection_id, which getMobileOperator then reads,
                // so the fields must be captured after validation and not before it.
                if (validateValues()) {
                    _rechargeAmount = getRechargeAmount();
                    _mobileNumber = getMobileNumber();
                    _mobileOperatorId = getMobileOperator();
                    _mobileOperatorName = getMobileOperatorName();
                    _mobileCircleName = getMobileCircleName();
                    getRecharge();
                }

            }
        });

        TextView linkdisclymr = (TextView) rootview.findViewById(R.id.txt_disclaimer);
        // A null anywhere in the settings chain lands in the catch and simply hides the
        // disclaimer.
        try {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getDisclaimer_recharge())) {
                linkdisclymr.setVisibility(View.VISIBLE);
                // The regex matches a literal backslash followed by n, and the replacement yields
                // a real newline, so server text such as "Line1\nLine2" shows as two lines.
                String temp = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getDisclaimer_recharge().replaceAll("\\\\n", "\\\n");
                linkdisclymr.setText(temp);
            } else {
                linkdisclymr.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            linkdisclymr.setVisibility(View.GONE);
        }

        rootview.findViewById(R.id.rl_operator).setVisibility(View.VISIBLE);
        rootview.findViewById(R.id.rl_circle).setVisibility(View.VISIBLE);
        rootview.findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactList();
            }
        });

        // Provider codes are read first. If the settings chain throws, the method returns here, so
        // the spinners get no adapters and the ad and the prefilled number are skipped.
        try {
            t_OperatorProductIDArray = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getProvider_code().split("#");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Close and open application again..", Toast.LENGTH_SHORT).show();
            return;
        }

        // These lists must line up with the codes by index: names "A#B" and codes "11#12" become
        // [Operator, A, B] and [-1, 11, 12], so picking B sends "12".
        String[] temp_stringListOperator = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getProvider_name().split("#");
        String[] temp_stringListCircle = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getCircle().split("#");
        String[] temp_stringListProviderManually = UserInfoManager.getInstance().getUserInfo().getSettingsModel().getProvider_manually().split("#");

        // The code list gets "-1" at the front and is copied back into a String[] so that it stays
        // index-aligned with the operator spinner.
        List<String> temp = new ArrayList<String>(Arrays.asList(t_OperatorProductIDArray));
        temp.add(0, "-1");
        Object[] expArray = temp.toArray();
        t_OperatorProductIDArray = new String[expArray.length];
        for (int ii = 0; ii < expArray.length; ii++) {
            t_OperatorProductIDArray[ii] = (String) expArray[ii];
        }
        stringListOperator = new ArrayList<String>(Arrays.asList(temp_stringListOperator));
        stringListOperator.add(0, "Operator");
        expArray = stringListOperator.toArray();
        String[] operatorArray = new String[expArray.length];
        for (int ii = 0; ii < expArray.length; ii++) {
            operatorArray[ii] = (String) expArray[ii];
        }

        stringListCircle = new ArrayList<String>(Arrays.asList(temp_stringListCircle));
        stringListCircle.add(0, "Circle");
        expArray = stringListCircle.toArray();
        String[] circleArray = new String[expArray.length];
        for (int ii = 0; ii < expArray.length; ii++) {
            circleArray[ii] = (String) expArray[ii];
        }

        // "0" at index 0 keeps the amount field disabled while the placeholder operator is shown.
        stringListProviderManually = new ArrayList<String>(Arrays.asList(temp_stringListProviderManually));
        stringListProviderManually.add(0, "0");

        // Kept for the contact query and the toasts raised from onActivityResult.
        _context = getActivity();
        // Resetting comes before the number prefill below; doing it afterwards would wipe the
        // stored mobile number.
        resetField();
        setUpSpinner();
        AdView adView = (AdView) rootview.findViewById(R.id.adView);
        LinearLayout adcontainer = (LinearLayout) rootview.findViewById(R.id.AdContainer1);
        // A banner is requested only when a network is available; otherwise its container is
        // hidden so it takes no space.
        if (Comman.isNetworkAvailable(getActivity()))
            RewardApplication.getApplication().requestBanner(adView, adcontainer);
        else
            adcontainer.setVisibility(View.GONE);

        t_MobileNumberText.setText(settings.getMobile());
    }

    /**
     * Attaches the operator and circle lists, placeholders included, to their spinners; only
     * operator changes have an effect.
     */
    private void setUpSpinner() {
        spin_select_operator.setAdapter(new SpinnerAdapter(getActivity(), stringListOperator));
        spin_select_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Logger.e("onItemSelected " + i);
                    // Position i indexes the manual flags list; "1" lets the user type an amount.
                    // If that list is shorter than the operator list, get throws and the catch
                    // leaves the field unchanged.
                    if (stringListProviderManually.get(i).equalsIgnoreCase("1")) {
                        t_RechargeAmount.setEnabled(true);
                    } else {
                        t_RechargeAmount.setEnabled(false);
                    }
                    // Clearing on every operator change stops an amount chosen for the previous
                    // operator from being submitted.
                    t_RechargeAmount.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spin_select_circle.setAdapter(new SpinnerAdapter(getActivity(), stringListCircle));
        spin_select_circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void openContactList() {
        try {
            // Opens a picker for phone numbers; its result comes back under PICK_CONTACT. If no
            // app can handle the intent, the exception becomes a toast.
            Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, PICK_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to load contacts", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRecharge() {
        String url = "http://api.example/reward/api/admin/recharge_auto.php?operator_code=" + _mobileOperatorId + "&recharge_date_time=" + System.currentTimeMillis() + "&circle=" + _mobileCircleName.replace(" ", "%20") + "&operator_name=" + _mobileOperatorName + "&user_id=" + settings.getUserId() + "&recharge_amount=" + _rechargeAmount + "&recharge_number=" + _mobileNumber;
        Logger.e("url balance: " + url);
        // Sends the values captured at button press, with the current time in milliseconds as a
        // string, and registers this fragment for onStartLoading, onSuccess and onFail.
        new RewardManager(getActivity()).getRechargeManuallyService(settings.getUserId(), _mobileNumber, _rechargeAmount, _mobileCircleName, _mobileOperatorId, _mobileOperatorName, "" + System.currentTimeMillis(), this);

    }

    @Override
    public void onSuccess(final IModel response, int requestCode) {
        // The reply can arrive after the fragment has left its activity, so it is dropped when
        // there is no live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The result is handled on the UI thread because it hides a dialog and shows new ones.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RechargeActivityNew) getActivity()).hideLoadingDialog();
                IModelBase result = (IModelBase) response;
                // Code "1" shows the server message and, once acknowledged, finishes the screen;
                // "0" and "2" show the message in an alert. Any other code, or a null result, only
                // hides the loading dialog.
                if (result != null && result.getCode().equalsIgnoreCase("1")) {
                    String msg = result.getMessage();
                    Comman.showMessageListner(getActivity(), "Recharge", msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Fires the notifier event, bumps the click counter and sets
                            // isRechargeDone before finishing the activity.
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

    @Override
    public void onStartLoading() {
        // Shows the host's loading dialog; only a missing string resource is caught here.
        try {
            ((RechargeActivityNew) getActivity()).showLoadingDialog(getResources().getString(R.string.please_wait));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(WebServiceError error) {

        // Same guard as onSuccess, since the failure can also arrive after the fragment has left
        // its activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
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
     * Builds a non-cancelable dialog, so the user must pick Close, which finishes the host
     * activity, or Retry.
     */
    private void errorDialog() {

        HungamaAlertDialog alertDialog = new HungamaAlertDialog(getActivity());
        alertDialog.setTitle("Server Error");
        alertDialog.setMsg("Sorry there was an error getting data from the server pls retry or try again later.");
        alertDialog.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    getActivity().finish();
                } catch (Exception e) {

                }
            }
        });
        alertDialog.setNegativeButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry resends the values captured at the last button press, not the current
                // contents of the form.
                getRecharge();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setView(null);
        alertDialog.show();
    }


    /**
     * Clears both inputs and sets both stored positions and both spinners back to the placeholder
     * at 0.
     */
    protected void resetField() {
        t_MobileNumberText.setText("");
        t_RechargeAmount.setText("");
        selection_id = 0;
        spin_select_operator.setSelection(0, true);
        cirlce_selection_id = 0;
        spin_select_circle.setSelection(0, true);
    }


    /**
     * Checks in order and stops at the first failure: recharge enabled in settings, number length
     * exactly 10, amount present and at least 10, wallet points at least min_recharge, then real
     * operator and circle picks. Any exception, such as a non-numeric amount, ends in the catch
     * and flags the amount field.
     */
    private boolean validateValues() {
        try {
            // Anything other than "1" means recharge is switched off, so the user gets a
            // maintenance message instead of the form checks.
            if (!UserInfoManager.getInstance().getUserInfo().getSettingsModel().getRecharge_enable().equalsIgnoreCase("1")) {
                Comman.showMessageAndCloseActivity(getActivity(), "Info", "Sorry for inconvenience. It's under maintenance. We will notify once it done.", false);
                return false;
            }

            final String mobileNumber = t_MobileNumberText.getText().toString();
            selection_id = spin_select_operator.getSelectedItemPosition();
            cirlce_selection_id = spin_select_circle.getSelectedItemPosition();

            // Only the length is tested here; "12345" fails, while any ten characters pass this
            // step.
            if (mobileNumber.length() != 10) {
                t_MobileNumberText.requestFocus();
                t_MobileNumberText.invalidate();
                t_MobileNumberText.setError("Mobile Number should be 10 digits");
                return false;
            }
            final String rechargeAmount = t_RechargeAmount.getText().toString();
            if (rechargeAmount.trim().equals("")) {
                t_RechargeAmount.requestFocus();
                t_RechargeAmount.invalidate();
                t_RechargeAmount.setError("Please enter a recharge amount.");
                return false;
            } else if (Float.parseFloat(rechargeAmount) < 10) {
                t_RechargeAmount.requestFocus();
                t_RechargeAmount.invalidate();
                t_RechargeAmount.setError("Recharge Value should be higher than " + Constants.RUPPEE_SYMBOL + "10");
                return false;
            }


            // Both values are parsed as floats: points "50" with min_recharge "100" shows the
            // wallet dialog and blocks the request. A parse failure here also lands in the catch
            // and shows the amount message.
            float currentPoints = Float.parseFloat(settings.getPoints());
            float min_recharge = Float.parseFloat(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMin_recharge());
            if (min_recharge > currentPoints) {
                RewardApplication.getApplication().showDialogWithExit(getActivity(), "Your current wallet value is " + Constants.RUPPEE_SYMBOL + settings.getPoints() + ". You need minimum " + Constants.RUPPEE_SYMBOL + min_recharge + " to recharge.", null, true);
                return false;
            }

            if (selection_id == 0) {
                Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Operator.", false);
                return false;
            } else if (cirlce_selection_id == 0) {
                Comman.showMessageAndCloseActivity(getActivity(), "Info", "Please select your Mobile Circle.", false);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            t_RechargeAmount.setError("Please enter a valid recharge amount.");
            return false;
        }
        return true;
    }


    /**
     * Reads the same mobileNumber view again through findViewById rather than the field held in
     * t_MobileNumberText.
     */
    private String getMobileNumber() {
        EditText textMobileNumber = (EditText) rootview.findViewById(R.id.mobileNumber);
        return textMobileNumber.getText().toString();
    }

    private String getRechargeAmount() {
        return t_RechargeAmount.getText().toString();
    }

    /**
     * Depends on selection_id having just been refreshed by validateValues; the array's index 0 is
     * the "-1" placeholder code.
     */
    private String getMobileOperator() {
        return t_OperatorProductIDArray[selection_id];
    }

    private String getMobileOperatorName() {
        return (String) spin_select_operator.getSelectedItem();
    }

    private String getMobileCircleName() {
        return (String) spin_select_circle.getSelectedItem();
    }


    /**
     * Handles both pickers: a plan fills the amount, and a contact fills the number after cleaning
     * and checks.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode == PICK_PLAN) {
            if (resultCode == getActivity().RESULT_OK) {
                String amount = data.getStringExtra("amount");
                // setText works on a disabled field, so a plan amount fills the field even for
                // operators without manual entry.
                t_RechargeAmount.setText(amount);
            }
        } else if (reqCode == PICK_CONTACT) {
            if (resultCode == getActivity().RESULT_OK) {
                Cursor contactNumberCursor = null;
                try {
                    // The field is cleared first, so any rejected contact leaves the number empty.
                    t_MobileNumberText.setText("");
                    Uri contactData = data.getData();
                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // Asks only for the NUMBER column of the picked row; a null cursor or an empty
                    // result throws and becomes the toast below.
                    contactNumberCursor = _context.getContentResolver().query(contactData, projection, null, null, null);
                    contactNumberCursor.moveToFirst();
                    int indexNumber = contactNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String contactNumber = contactNumberCursor.getString(indexNumber);
                    if (contactNumber != null && !contactNumber.equals("")) {
                        // Normalises the number: "+91 12345-67890" becomes "1234567890", and a
                        // leading "0" is then removed, so "01234567890" also becomes "1234567890".
                        contactNumber = contactNumber.replace("+91", "").replace(" ", "").replace("-", "");
                        if (contactNumber.startsWith("0")) {
                            contactNumber = contactNumber.substring(1);
                        }
                        // isValidNumber toasts its own message when it rejects; the final format
                        // check is left to Comman.isValidPhoneNumber.
                        if (isValidNumber(contactNumber)) {
                            if (contactNumber.length() < 10) {
                                displayAlertMessage(getString(R.string.errorMsgValidMobile));
                            } else {
                                if (!Comman.isValidPhoneNumber(contactNumber)) {
                                    displayAlertMessage(getString(R.string.errorMsgValidMobile));
                                } else {
                                    t_MobileNumberText.setText(contactNumber);
                                }
                            }

                        }
                    } else {
                        displayAlertMessage(getString(R.string.errorMsgValidMobile));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to get contact. please try again or enter", Toast.LENGTH_SHORT).show();
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (contactNumberCursor != null)
                        contactNumberCursor.close();
                }
            }
        }

    }

    /**
     * Uses the context saved in onViewCreated rather than calling getActivity again.
     */
    private void displayAlertMessage(String msg) {
        Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rejects null, empty or shorter-than-10 input, showing a different toast for empty and for
     * short input before returning false.
     */
    private boolean isValidNumber(String contact) {
        if (contact == null || contact.equals("")) {
            displayAlertMessage(getString(R.string.provide_number));
            return false;
        } else if (contact.length() < 10) {
            displayAlertMessage(getString(R.string.provide_valid_number));
            return false;
        }

        return true;
    }

}
