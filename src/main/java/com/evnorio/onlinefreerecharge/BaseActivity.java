/*
 * Keeps one loading dialog per screen. showLoadingDialog asks Comman.createProgressDialog for a
 * new dialog only when none is stored or the stored one is not showing. hideLoadingDialog
 * dismisses it only while it shows, so a repeated call adds nothing.
 */
package com.evnorio.onlinefreerecharge;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.evnorio.onlinefreerecharge.Utils.Comman;

/**
 * The AppCompat base of every screen, with its loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    public void showLoadingDialog(String message) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = Comman.createProgressDialog(this, message);
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialogue() {
        showLoadingDialog(null);
    }

    public void dismissDialogue() {
        hideLoadingDialog();
    }
}
