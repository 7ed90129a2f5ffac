/*
 * Keeps one shared UserInfo for the app behind a lazily created static instance. initAPIData asks
 * RewardManager for the user detail of the stored user id, with this manager as listener.
 * onSuccess stores the returned model and announces it through notifier 1 with event code 1, and
 * failures go to the same notifier with event code 2. getUserInfo falls back to the last saved
 * user detail response when the cached model is missing or has no settings model.
 */
package com.evnorio.onlinefreerecharge.Controller;

import android.content.Context;
import android.text.TextUtils;

import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.UserInfo;
import com.evnorio.onlinefreerecharge.RewardApplication;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.WebServices.UserDetailWebservice;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

/**
 * The Class UserInfoManager.
 */
public class UserInfoManager implements IWebServiceCallback,
        CommunicationManager.CommunicationListnerNew {

    /**
     * Created on the first getInstance call and dropped by clear. The constructor is public, so
     * other instances can still be made, and they do not share this state.
     */
    private static UserInfoManager mUserInfoManager;
    private boolean mIsInitialized;
    /**
     * The user info.
     */
    UserInfo userInfo = new UserInfo();

    /**
     * Instantiates a new user info manager.
     */
    public UserInfoManager() {
    }

    /**
     * Sets the user info.
     *
     * @param userInfo the new user info
     */

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Gets the user info.
     *
     * @return the user info
     */
    public UserInfo getUserInfo() {
        // A null model, or one with no settings model, triggers a reload from the saved response.
        // If nothing is saved, the current value is returned, which may be null.
        if (userInfo == null) {
            getOfflineInfo(RewardApplication.sContext);
        } else if (userInfo != null && userInfo.getSettingsModel() == null) {
            getOfflineInfo(RewardApplication.sContext);
        }
        return userInfo;
    }

    /**
     * Returns the cached model with no offline fallback.
     */
    public UserInfo getUserInfoFirstTime() {
        return userInfo;
    }

    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    private void getOfflineInfo(Context context) {
        // Saved response of the user detail request (operation code 16)
        String offlineData = Settings.getInstance(context).getSaveResponse("16");
        if (!TextUtils.isEmpty(offlineData)) {
            setUserInfo(UserDetailWebservice.parseResponse(offlineData));
            Logger.e("getOfflineInfo: " + offlineData);
        }
    }

    /**
     * Checks if the manager is initialized.
     *
     * @return true, if initialized
     */

    public boolean isInitialized() {
        // Only setIsInitialized changes this flag; nothing in this class sets it.
        return mIsInitialized;
    }

    public void setIsInitialized(boolean isInitialized) {
        this.mIsInitialized = isInitialized;
    }

    public void initAPIData(Context context) {
        Settings settings = Settings.getInstance(context);
        RewardManager rewardManager = new RewardManager(context);
        rewardManager.getUserDetailService(settings.getUserId(), this);
    }

    @Override
    public void onError(WebServiceError data) {
        NotifierFactory
                .getInstance().getNotifier(1)
                .eventNotify(
                        2, data);
    }

    @Override
    public void onFail(WebServiceError data) {
        // RewardManager hands errors on through onFail.
        onError(data);
    }

    @Override
    public void onSuccess(IModel data, int operationCode) {
        // The cast assumes a UserInfo, which holds for the user detail request that initAPIData
        // starts. Any other model type would throw ClassCastException.
        userInfo = (UserInfo)data;
        NotifierFactory
                .getInstance().getNotifier(1)
                .eventNotify(
                        1,
                        userInfo);
    }

    @Override
    public void onStartLoading() {

    }

    public void clear(){
        // Only the static reference is dropped. The next getInstance builds a fresh manager with a
        // new UserInfo, while callers still holding the old instance keep its data.
        mUserInfoManager = null;
    }
}
