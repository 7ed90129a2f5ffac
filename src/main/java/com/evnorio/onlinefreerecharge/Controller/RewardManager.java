/*
 * Puts the app's web service calls behind one object. Each public method builds one request object
 * with the Context, its own arguments and this manager as callback, tags it with an operation
 * code, and runs it. Results come back through the IWebServiceCallback methods, which pass them on
 * to the listener given to the most recent request method. All methods share one listener field,
 * so each call replaces the listener. An earlier request that reports after that point reaches the
 * newer listener, which can only tell the results apart by the operation code it receives.
 */
package com.evnorio.onlinefreerecharge.Controller;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.WebServices.AppInstalledWebservice;
import com.evnorio.onlinefreerecharge.WebServices.CheckInWebservice;
import com.evnorio.onlinefreerecharge.WebServices.ClickIdWebservice;
import com.evnorio.onlinefreerecharge.WebServices.GetOffersWebservice;
import com.evnorio.onlinefreerecharge.WebServices.GetPlansWebservice;
import com.evnorio.onlinefreerecharge.WebServices.HistoryWebservice;
import com.evnorio.onlinefreerecharge.WebServices.LoginWebservice;
import com.evnorio.onlinefreerecharge.WebServices.ProfileUpdateWebservice;
import com.evnorio.onlinefreerecharge.WebServices.RechargeManuallyWebservice;
import com.evnorio.onlinefreerecharge.WebServices.ReferrerMoneyWebservice;
import com.evnorio.onlinefreerecharge.WebServices.UpdateGCMTokenWebservice;
import com.evnorio.onlinefreerecharge.WebServices.UserBalanceWebservice;
import com.evnorio.onlinefreerecharge.WebServices.UserDetailWebservice;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.OperationIds;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

/**
 * Acts as the single callback for every request it starts, so the operation code passed to
 * onSuccess is the only thing that tells one result from another.
 */
public class RewardManager implements IWebServiceCallback {

    /**
     * Passed into each web service it creates and held for the manager's whole lifetime.
     */
    Context context;
    /**
     * Set by each request method and read by the three callbacks. It is null until the first
     * request, and callbacks arriving then are dropped.
     */
    private CommunicationManager.CommunicationListnerNew<IModel> mCallbackListener;

    public RewardManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(IModel data, int operationCode) {
        // Results that arrive with no listener set are discarded rather than queued.
        if (mCallbackListener != null) {
            mCallbackListener.onSuccess(data, operationCode);
        }
    }

    @Override
    public void onError(WebServiceError error) {
        if (mCallbackListener != null) {
            // Errors are renamed to onFail on the way out to match the listener interface.
            mCallbackListener.onFail(error);
        }
    }

    @Override
    public void onStartLoading() {
        // Loading notices pass straight through with no payload.
        if (mCallbackListener != null) {
            mCallbackListener.onStartLoading();
        }
    }

    /**
     * The raw-typed listener parameter is stored in the IModel-typed field without a check. Every
     * method below follows the same order: store the listener, build the service, set its code,
     * then execute.
     */
    public void getUserBalanceService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        // Storing the listener before execute means any callback raised once execute starts
        // already reaches this listener.
        this.mCallbackListener = mCallbackListener;
        UserBalanceWebservice userBalanceWebservice = new UserBalanceWebservice(context, userId, this);
        userBalanceWebservice.setOperationCode(OperationIds.USER_BALANCE_OPERATION_ID);
        userBalanceWebservice.execute();
    }

    public void getOffersService(CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        GetOffersWebservice getOffersWebservice = new GetOffersWebservice(context, this);
        getOffersWebservice.setOperationCode(OperationIds.GET_OFFERS_OPERATION_ID);
        getOffersWebservice.execute();
    }

    /**
     * All seven recharge details go to RechargeManuallyWebservice in this same order. Swapping two
     * of the string arguments still compiles but sends the wrong fields.
     */
    public void getRechargeManuallyService(String userId, String rechargeNumber, String rechargeAmount,
                                           String circle, String operatorCode, String operatorName, String rechargeDateTime,CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        RechargeManuallyWebservice rechargeManuallyWebservice = new RechargeManuallyWebservice(context, userId, rechargeNumber, rechargeAmount, circle, operatorCode, operatorName, rechargeDateTime, this);
        rechargeManuallyWebservice.setOperationCode(OperationIds.GET_RECHARGE_MANUALLY_OPERATION_ID);
        rechargeManuallyWebservice.execute();
    }

    public void getHistoryService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        HistoryWebservice historyWebservice = new HistoryWebservice(context, userId, this);
        historyWebservice.setOperationCode(OperationIds.GET_HISTORY_OPERATION_ID);
        historyWebservice.execute();
    }

    public void updateGCMtokenService(String userId, String deviceId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        UpdateGCMTokenWebservice updateGCMTokenWebservice = new UpdateGCMTokenWebservice(context, userId, deviceId, this);
        updateGCMTokenWebservice.setOperationCode(OperationIds.UPDATE_GCM_TOKEN_OPERATION_ID);
        updateGCMTokenWebservice.execute();
    }

    public void addReferrerMoneyService(String userId, String androidId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ReferrerMoneyWebservice referrerMoneyWebservice = new ReferrerMoneyWebservice(context, userId, androidId, this);
        referrerMoneyWebservice.setOperationCode(OperationIds.ADD_REFERRER_OPERATION_ID);
        referrerMoneyWebservice.execute();
    }

    public void sendClickIdService(String url, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ClickIdWebservice clickIdWebservice = new ClickIdWebservice(context, url, this);
        clickIdWebservice.setOperationCode(OperationIds.CLICKID_ID);
        clickIdWebservice.execute();
    }

    public void installAppSendService(String userId, String packageName, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        AppInstalledWebservice appInstalledWebservice = new AppInstalledWebservice(context, userId, packageName, this);
        appInstalledWebservice.setOperationCode(OperationIds.ADD_INSTALL_APP);
        appInstalledWebservice.execute();
    }

    public void profileUpdateService(String userId, String mobile, String email, String profilePic, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ProfileUpdateWebservice profileUpdateWebservice = new ProfileUpdateWebservice(context, userId, mobile, email, profilePic, this);
        profileUpdateWebservice.setOperationCode(OperationIds.CHANGE_PROFILE_ID);
        profileUpdateWebservice.execute();
    }

    /**
     * This is the request UserInfoManager.initAPIData issues with the stored user id, and that
     * manager then gets the result through onSuccess or onFail.
     */
    public void getUserDetailService(String id, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        UserDetailWebservice userDetailWebservice = new UserDetailWebservice(context, id, this);
        userDetailWebservice.setOperationCode(OperationIds.USER_DETAIL_OFFERS_ID);
        userDetailWebservice.execute();
    }

    public void getLoginService(String userEmail, String deviceId, String socialId, String deviceToken, String picPath, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        LoginWebservice loginWebservice = new LoginWebservice(context, userEmail, deviceId, socialId, deviceToken, picPath, this);
        // Unlike the other methods, the login request is tagged with the literal 1 instead of an
        // OperationIds constant.
        loginWebservice.setOperationCode(1);
        loginWebservice.execute();
    }

    /**
     * Check-in and plan lookup follow the same pattern: one id argument and a fresh service object
     * per call, so repeated calls create separate requests.
     */
    public void getCheckInService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
        CheckInWebservice checkInWebservice = new CheckInWebservice(context, userId, this);
        checkInWebservice.setOperationCode(OperationIds.GET_CHECK_IN_OPERATION_ID);
        checkInWebservice.execute();
    }
    public void getPlanService(String operator, CommunicationManager.CommunicationListnerNew mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
        GetPlansWebservice getPlansWebservice = new GetPlansWebservice(context, operator, this);
        getPlansWebservice.setOperationCode(OperationIds.GET_PLAN_CALLBACK_OPERATION_ID);
        getPlansWebservice.execute();
    }
}
