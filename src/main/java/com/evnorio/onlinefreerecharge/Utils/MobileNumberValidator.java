/*
 * Validates mobile numbers. isValidMobileNumber reads and trims an EditText's text and accepts
 * exactly ten digits. When the text is empty or fails that check, it sets an error message on the
 * field and moves focus to it. validateMobileNum instead tests a raw string against the platform's
 * general phone pattern, without trimming.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.RewardApplication;

import java.util.regex.Pattern;

public class MobileNumberValidator {
    public static final boolean isValidMobileNumber(EditText mobileNumberEditText) {
        String mobileNumber = mobileNumberEditText.getEditableText().toString().trim();
        boolean bValid = false;
        if (TextUtils.isEmpty(mobileNumber)) {
            showError(mobileNumberEditText);
        } else {
            bValid = isMobileNumberValid(mobileNumber);
            if (!bValid) {
                showError(mobileNumberEditText);
            }
        }
        return bValid;
    }

    public static boolean isMobileNumberValid(String mobileNumber) {
        // The whole string must be ten digits: "9876543210" passes, while "+919876543210" or
        // "98765 43210" fail.
        return mobileNumber.matches("\\d{10}") && mobileNumber.length() == 10;
    }

    public static boolean validateMobileNum(String mobile) {
        Pattern pattern = Patterns.PHONE;
        return pattern.matcher(mobile).matches();

    }

    /**
     * The error text comes from the application context's string resources.
     */
    private static final void showError(EditText mobileNumberEditText) {
        mobileNumberEditText.setError(RewardApplication.sContext.getString(R.string.err_incorrect_mobile_number));
        mobileNumberEditText.requestFocus();
    }
}
