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
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

/**
 * Starts each webservice request and forwards its callbacks to the listener passed with the most
 * recent request.
 */
public class RewardManager implements IWebServiceCallback {

    Context context;
    /**
     * Only one listener is held. A new request replaces it, so callbacks from an earlier request
     * that is still running go to the newer listener.
     */
    private CommunicationManager.CommunicationListnerNew<IModel> mCallbackListener;

    public RewardManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(IModel data, int operationCode) {
        // With no listener set, callbacks are dropped.
        if (mCallbackListener != null) {
            mCallbackListener.onSuccess(data, operationCode);
        }
    }

    @Override
    public void onError(WebServiceError error) {
        if (mCallbackListener != null) {
            // Errors reach the listener through onFail, not onError.
            mCallbackListener.onFail(error);
        }
    }

    @Override
    public void onStartLoading() {
        if (mCallbackListener != null) {
            mCallbackListener.onStartLoading();
        }
    }

    public void getUserBalanceService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        UserBalanceWebservice userBalanceWebservice = new UserBalanceWebservice(context, userId, this);
        // Each request type sets its own operation code, and onSuccess receives an operation code,
        // so one listener can tell responses apart. Keep the codes distinct.
        userBalanceWebservice.setOperationCode(6);
        userBalanceWebservice.execute();
    }

    public void getOffersService(CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        GetOffersWebservice userBalanceWebservice = new GetOffersWebservice(context, this);
        // Offers use code 8.
        userBalanceWebservice.setOperationCode(8);
        userBalanceWebservice.execute();
    }

    public void getRechargeManuallyService(String userId, String mobile, String operator,
                                           String circle, String price, String paytmnumber, String bankId,CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        RechargeManuallyWebservice userBalanceWebservice = new RechargeManuallyWebservice(context, userId, mobile, operator, circle, price, paytmnumber, bankId, this);
        // Amount, operator and account values are passed on as strings without checks here.
        userBalanceWebservice.setOperationCode(9);
        userBalanceWebservice.execute();
    }

    public void getHistoryService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        HistoryWebservice userBalanceWebservice = new HistoryWebservice(context, userId, this);
        // History uses code 10.
        userBalanceWebservice.setOperationCode(10);
        userBalanceWebservice.execute();
    }

    public void updateGCMtokenService(String userId, String deviceId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        UpdateGCMTokenWebservice userBalanceWebservice = new UpdateGCMTokenWebservice(context, userId, deviceId, this);
        userBalanceWebservice.setOperationCode(11);
        userBalanceWebservice.execute();
    }

    public void addReferrerMoneyService(String userId, String shareCode, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ReferrerMoneyWebservice userBalanceWebservice = new ReferrerMoneyWebservice(context, userId, shareCode, this);
        userBalanceWebservice.setOperationCode(12);
        userBalanceWebservice.execute();
    }

    public void sendClickIdService(String status, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ClickIdWebservice userBalanceWebservice = new ClickIdWebservice(context, status, this);
        // Click id uses code 18, out of order with its neighbours, and 17 is unused here.
        userBalanceWebservice.setOperationCode(18);
        userBalanceWebservice.execute();
    }

    public void installAppSendService(String installData, String offerId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        AppInstalledWebservice userBalanceWebservice = new AppInstalledWebservice(context, installData, offerId, this);
        userBalanceWebservice.setOperationCode(13);
        // App install uses code 13.
        userBalanceWebservice.execute();
    }

    public void profileUpdateService(String name, String address, String mobile, String email, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        ProfileUpdateWebservice profileUpdateWebservice = new ProfileUpdateWebservice(context, name, address, mobile, email, this);
        profileUpdateWebservice.setOperationCode(14);
        profileUpdateWebservice.execute();
    }

    public void getUserDetailService(String id, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        UserDetailWebservice profileUpdateWebservice = new UserDetailWebservice(context, id, this);
        profileUpdateWebservice.setOperationCode(16);
        // Code 16 is also the key UserInfoManager uses to read the saved user-detail response.
        profileUpdateWebservice.execute();
    }

    public void getLoginService(String deviceId, String designation, String designation1, String emailId, String facebookId, CommunicationManager.CommunicationListnerNew mCallbackListener) {

        this.mCallbackListener = mCallbackListener;
        LoginWebservice profileUpdateWebservice = new LoginWebservice(context, deviceId, designation, designation1, emailId, facebookId, this);
        // Login uses code 1.
        profileUpdateWebservice.setOperationCode(1);
        profileUpdateWebservice.execute();
    }

    public void getCheckInService(String userId, CommunicationManager.CommunicationListnerNew mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
        CheckInWebservice userBalanceWebservice = new CheckInWebservice(context, userId, this);
        // Check-in uses code 19.
        userBalanceWebservice.setOperationCode(19);
        userBalanceWebservice.execute();
    }
    public void getPlanService(String operator, CommunicationManager.CommunicationListnerNew mCallbackListener) {
        this.mCallbackListener = mCallbackListener;
        GetPlansWebservice userBalanceWebservice = new GetPlansWebservice(context, operator, this);
        // Plans use code 22.
        userBalanceWebservice.setOperationCode(22);
        userBalanceWebservice.execute();
    }
}
