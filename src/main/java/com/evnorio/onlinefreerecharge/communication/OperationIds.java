/*
 * Plain int constants, each distinct, numbered 1 to 22.
 */
package com.evnorio.onlinefreerecharge.communication;

/**
 * CommunicationManager returns its operation code with onSuccess and sets it on each
 * WebServiceError, so distinct values here let one shared callback tell which request answered.
 * Adding an operation needs a number not yet taken.
 */
public class OperationIds {
    public static final int HOME_SKIN_OPERATION_ID = 1;
    public static final int FORGOT_PASSWORD_OPERATION_ID = 2;
    public static final int CHANGE_PASSWORD_OPERATION_ID = 3;
    public static final int VERIFY_OTP_OPERATION_ID = 4;
    public static final int SIGN_UP_OPERATION_ID = 5;
    public static final int USER_BALANCE_OPERATION_ID = 6;
    public static final int GET_SETTINGS_OPERATION_ID = 7;
    public static final int GET_OFFERS_OPERATION_ID = 8;
    public static final int GET_RECHARGE_MANUALLY_OPERATION_ID = 9;
    public static final int GET_HISTORY_OPERATION_ID = 10;
    public static final int UPDATE_GCM_TOKEN_OPERATION_ID = 11;
    public static final int ADD_REFERRER_OPERATION_ID = 12;
    public static final int ADD_INSTALL_APP = 13;
    public static final int CHANGE_PROFILE_ID = 14;
    public static final int PENDING_OFFERS_ID = 15;
    public static final int USER_DETAIL_OFFERS_ID = 16;
    public static final int USER_RESEND_OTP_ID = 17;
    public static final int CLICKID_ID = 18;
    public static final int GET_CHECK_IN_OPERATION_ID = 19;
    public static final int GET_AD_OPERATION_ID = 20;
    public static final int GET_VIDEO_CALLBACK_OPERATION_ID = 21;
    public static final int GET_PLAN_CALLBACK_OPERATION_ID = 22;
}
