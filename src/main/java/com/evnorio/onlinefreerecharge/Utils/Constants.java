package com.evnorio.onlinefreerecharge.Utils;

public class Constants {
    public static final String RUPPEE_SYMBOL = "\u20B9";
    public static final int NO_ID = -1;

    /**
     * Ad network codes, as listed ("_"-separated) in the server's ad_flag setting.
     */
    public static final String AD_AM = "AM";
    public static final String AD_FB = "FB";
    public static final String AD_UC = "UC";
    public static final String AD_SA = "SA";
    public static final String AD_IM = "IM";

    /**
     * Placeholder Facebook Audience Network placement ids.
     */
    public static final String FB_ID = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String FB_ID_BANNER = "FB_BANNER_PLACEMENT_ID";

    public enum AdType {
        ADMOB, FB, UC, STARTAPP, INMOBI, NONE
    }
}
