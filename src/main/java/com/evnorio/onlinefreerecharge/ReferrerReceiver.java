/*
 * Receives the install-referrer broadcast and extracts a referral id from the URL-encoded
 * "referrer" extra. It stores the id in Settings and reports it to the server together with the
 * device id. The stored id is cleared only after the server answers with code "1", so a later
 * referrer is accepted only after a successful report.
 */
package com.evnorio.onlinefreerecharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceConstants;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every other broadcast action is ignored.
        if (action != null && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
            try {
                String referrerStringKey = intent.getStringExtra("referrer");
                if (referrerStringKey == null || referrerStringKey.length() == 0) {
                    return;
                }
                Logger.e("ReferrerReceiver1 " , ""+referrerStringKey);
                try {
                    // Percent-decodes the extra; for example "R%5F42" becomes "R_42".
                    referrerStringKey = URLDecoder.decode(referrerStringKey, WebServiceConstants.CHARSET_DEFAULT);
                    Logger.e("Referrer is: " , ""+referrerStringKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If the charset is unsupported, nothing is stored.
                    return;
                }
                Logger.e("ReferrerReceiver2 " , ""+referrerStringKey);
                Settings setting = Settings.getInstance(context);
                // Decoding can leave an empty string, which is ignored.
                if (TextUtils.isEmpty(referrerStringKey))
                    return;
                // referrer codes look like "R_<id>"; only the first one received is kept
                if (referrerStringKey.startsWith("R_")
                        && setting.getReferrelId() == null) {
                    // Keeps everything after the first underscore: "R_42" gives "42", and "R_4_2"
                    // gives "4_2".
                    setting.setReferrelId(referrerStringKey.substring(referrerStringKey.indexOf("_") + 1));
                    setRefereToServer(context);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-reads the stored id and sends it in encoded form with the device id. An empty id sends
     * nothing.
     */
    private void setRefereToServer(Context context) {

        final Settings setting = Settings.getInstance(context);
        if (TextUtils.isEmpty(setting.getReferrelId())) {
            return;
        }

        String referrelCode = Comman.getEncodedValue(setting.getReferrelId());
        String androidId = Comman.getDeviceId(context);

        RewardManager rewardManager = new RewardManager(context);
        rewardManager.addReferrerMoneyService(referrelCode, androidId, new CommunicationManager.CommunicationListnerNew() {
            @Override
            public void onStartLoading() {

            }

            @Override
            public void onSuccess(IModel result, int requestID) {
                IModelBase modelBase = (IModelBase) result;
                // On any other code, a null result or onFail, the id stays stored.
                if (modelBase != null && modelBase.getCode().equalsIgnoreCase("1")) {
                    setting.setReferrelId(null);
                }

            }

            @Override
            public void onFail(WebServiceError error) {

            }
        });
    }
}
