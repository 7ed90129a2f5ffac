/*
 * Keeps the app server's copy of this device's Firebase token current. onTokenRefresh reads the
 * new token and passes it to sendRegistrationToServer, which is public and static so other code
 * can call it with any context. The stored GCM id in Settings is updated only after the server
 * reports success.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.e(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(this, refreshedToken);
    }

    /**
     * Sends the token to the app server when a user is logged in and the stored token differs.
     *
     * @param token The new token.
     */
    public static void sendRegistrationToServer(final Context context, final String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }

        final Settings settings = Settings.getInstance(context);
        final String userId = settings.getUserId();

        // For example, a stored id equal to the new token, ignoring case, skips the request; an
        // empty stored id or an empty user id means no request is sent.
        if (TextUtils.isEmpty(userId) == false && (TextUtils.isEmpty(settings.getGCM_ID()) || (settings.getGCM_ID().equalsIgnoreCase(token) == false))) {
            RewardManager rewardManager = new RewardManager(context);
            rewardManager.updateGCMtokenService(userId, token, new CommunicationManager.CommunicationListnerNew() {


                @Override
                public void onSuccess(IModel response, int requestCode) {
                    IModelBase base = (IModelBase) response;
                    Logger.e("sendRegistrationToServer: ** " + base.getCode());
                    Logger.e("sendRegistrationToServer: ** " + base.getMessage());

                    // The token is stored whatever code the server returns; onFail leaves the
                    // stored id unchanged, so a later call with the same token sends it again.
                    settings.setGCM_ID(token);
                }

                @Override
                public void onStartLoading() {

                }

                @Override
                public void onFail(WebServiceError error) {

                }
            });
        }
    }
}
