/*
 * Keeps the app's persistent user, check-in, referral and ad settings in the default
 * SharedPreferences and hands out one shared instance through getInstance. Each setter writes a
 * single key and calls commit, so the write has finished before the method returns. Each getter
 * returns a fixed fallback when the key was never written. Many numeric-looking values, such as
 * points and ad frequency, are stored as strings, so callers must parse them. removeInstance drops
 * the cached object, and the next getInstance builds a new one from the context it is given.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class uses for save and retrieve data using sharedPreferences
 */

public class Settings {
    /**
     * getInstance fills this lazily and removeInstance clears it. It holds the Settings built from
     * the context of the call that created it.
     */
    private static Settings store = null;

    private SharedPreferences pref;


    /**
     * These are preference keys. Changing any of these strings makes values saved under the old
     * key unreachable, because the getters then fall back to their defaults.
     */
    private String PRE_USER_ID = "U_ID";
    private String PRE_POINTS = "points";
    private String PRE_EMAIL = "EMAIL";
    private String PRE_MOBILE = "MOBILE";
    private String PRE_IS_LOGGED_IN = "IS_LOGGED_IN";
    private String REFERREL_ID = "referral_id";
    private String REFERREL_LINK = "referral_link";
    private String PRE_GCM_ID = "device_id";
    private String IS_FIRST_TIME = "first_time";
    private String PRE_rate_popup = "rate_popup";
    private String PRE_rate_money = "rate_money";

    private String PRE_CHECKIN_TIME = "checked_time";
    private String PRE_CHECKIN_COUNT = "checked_count";
    private String PRE_CHECKIN_STRIMG = "checked_string";
    private String PRE_PACKAGE_STRING = "package_string";


    private String PRE_PIC_PATH = "pic_path";
    private String PRE_AD_FLAG = "ad_flag";
    private String PRE_APPLY_PLAYSTORE = "apply_playstore";
    private String PRE_IS_RANDOM = "is_random";


    private String PRE_RANDOM = "random";
    private String PRE_TOTAL_AD_COUNT = "adcount";
    private String PRE_AD_DISABLE = "adDisable";
    private String IS_ONE_AD = "one_ad";


    private String AD_FREQ_COUNT = "ad_freq_count";
    private String AD_FREQ_TIME = "ad_freq_time";


    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private Settings(Context context) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setGCM_ID(String id) {
        pref.edit().putString(PRE_GCM_ID, id).commit();
    }

    public String getGCM_ID() {
        return pref.getString(PRE_GCM_ID, "");
    }

    public void setRate_money(String money) {
        pref.edit().putString(PRE_rate_money, money).commit();
    }

    public String getRate_money() {
        return pref.getString(PRE_rate_money, "3");
    }

    public void setRate_popup(String ratePopup) {
        pref.edit().putString(PRE_rate_popup, ratePopup).commit();
    }

    public String getRate_popup() {
        return pref.getString(PRE_rate_popup, "");
    }

    public void setIS_FIRST_TIME(boolean isfirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME, isfirstTime).commit();
    }

    public boolean getIS_FIRST_TIME() {
        // Returns true until something saves false, so with no stored value the app reads as
        // running for the first time.
        return pref.getBoolean(IS_FIRST_TIME, true);
    }

    public String getReferrelLink() {
        // Unlike most string getters here, this returns null rather than an empty string when
        // nothing is stored, so callers must check for null.
        return pref.getString(REFERREL_LINK, null);
    }

    public void setReferrelLink(String ref) {
        pref.edit().putString(REFERREL_LINK, ref).commit();
    }

    public String getReferrelId() {
        // Also returns null, not an empty string, when unset.
        return pref.getString(REFERREL_ID, null);
    }

    public void setReferrelId(String referrelId) {
        pref.edit().putString(REFERREL_ID, referrelId).commit();
    }


    /**
     * Returns the cached instance if one exists. The context argument is used only when no
     * instance exists yet.
     */
    public static Settings getInstance(Context context) {
        if (store == null) {
            store = new Settings(context);
        }
        return store;
    }

    public static void removeInstance() {
        store = null;
    }

    public void setUserId(String userId) {
        Logger.e("setPakcage_install " + userId);
        pref.edit().putString(PRE_USER_ID, userId).commit();
    }

    public String getUserId() {
        return pref.getString(PRE_USER_ID, "");
    }

    public void setPoints(String points) {
        pref.edit().putString(PRE_POINTS, points).commit();
    }

    public String getPoints() {
        // Points are stored as a string and default to "0", so parsing the value as a number
        // succeeds even before the first save.
        return pref.getString(PRE_POINTS, "0");
    }

    public void setEmail(String email) {
        pref.edit().putString(PRE_EMAIL, email).commit();
    }

    public String getEmail() {
        return pref.getString(PRE_EMAIL, "");
    }

    public void setMobile(String mobile) {
        pref.edit().putString(PRE_MOBILE, mobile).commit();
    }

    public String getMobile() {
        return pref.getString(PRE_MOBILE, "");
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        pref.edit().putBoolean(PRE_IS_LOGGED_IN, isLoggedIn).commit();
    }

    public boolean getIsLoggedIn() {
        return pref.getBoolean(PRE_IS_LOGGED_IN, false);
    }

    public void setPicPath(String path) {
        pref.edit().putString(PRE_PIC_PATH, path).commit();
    }

    public String getPicPath() {
        return pref.getString(PRE_PIC_PATH, "");
    }


    public void setCheckedInTime(long timeMillisc) {
        pref.edit().putLong(PRE_CHECKIN_TIME, timeMillisc).commit();
    }

    /**
     * Returns 0 when no check-in time has been saved.
     */
    public long getCheckedInTime() {
        return pref.getLong(PRE_CHECKIN_TIME, 0);
    }

    public void setCheckeInCount(int count) {
        pref.edit().putInt(PRE_CHECKIN_COUNT, count).commit();
    }

    public int getCheckeInCount() {
        return pref.getInt(PRE_CHECKIN_COUNT, 0);
    }


    public void setCheckingString(String str) {
        pref.edit().putString(PRE_CHECKIN_STRIMG, str).commit();
    }

    public String getCheckingString() {
        return pref.getString(PRE_CHECKIN_STRIMG, "");
    }


    public void setFreqCount(String count) {
        pref.edit().putString(AD_FREQ_COUNT, count).commit();
    }

    /**
     * Falls back to "4", while getFreqTime falls back to "60000". Both are strings that the caller
     * must parse.
     */
    public String getFreqCount() {
        return pref.getString(AD_FREQ_COUNT, "4");
    }

    public void setFreqTime(String time) {
        pref.edit().putString(AD_FREQ_TIME, time).commit();
    }

    public String getFreqTime() {
        return pref.getString(AD_FREQ_TIME, "60000");
    }

    public void setIS_ONE_AD(boolean isone) {
        pref.edit().putBoolean(IS_ONE_AD, isone).commit();
    }

    public boolean getIS_ONE_AD() {
        return pref.getBoolean(IS_ONE_AD, false);
    }

    public void setAdDisable(String flag) {
        pref.edit().putString(PRE_AD_DISABLE, flag).commit();
    }

    /**
     * Unset ad settings read as follows: disable flag "1", total ad count 3, apply-store and
     * is-random "0", and random ad and ad flag empty.
     */
    public String getAdDisable() {
        return pref.getString(PRE_AD_DISABLE, "1");
    }

    public void setTotalAdCount(int adCount) {
        pref.edit().putInt(PRE_TOTAL_AD_COUNT, adCount).commit();
    }

    public int getTotalAdCount() {
        return pref.getInt(PRE_TOTAL_AD_COUNT, 3);
    }

    public void setRandomAd(String random) {
        pref.edit().putString(PRE_RANDOM, random).commit();
    }

    public String getRandomAd() {
        return pref.getString(PRE_RANDOM, "");
    }

    public void setAdFlag(String adFlag) {
        pref.edit().putString(PRE_AD_FLAG, adFlag).commit();
    }

    public String getAdFlag() {
        return pref.getString(PRE_AD_FLAG, "");
    }

    public void setApplyStore(String applyStore) {
        pref.edit().putString(PRE_APPLY_PLAYSTORE, applyStore).commit();
    }

    public String getApplyStore() {
        return pref.getString(PRE_APPLY_PLAYSTORE, "0");
    }

    public void setIsRandom(String isRandom) {
        pref.edit().putString(PRE_IS_RANDOM, isRandom).commit();
    }

    public String getIsRandom() {
        return pref.getString(PRE_IS_RANDOM, "0");
    }

    public void setPackageString(String packageString) {
        pref.edit().putString(PRE_PACKAGE_STRING, packageString).commit();
    }

    public String getPackageString() {
        return pref.getString(PRE_PACKAGE_STRING, "");
    }


    /**
     * Reads any caller-chosen key from the same file as the named settings and returns an empty
     * string when the key is absent.
     */
    public String getSaveResponse(String key) {
        return pref.getString(key, "");
    }

    /**
     * Writes under a caller-chosen key. A key equal to one of the constants above, such as
     * "points", overwrites that setting.
     */
    public void setSaveResponse(String key, String value) {
        pref.edit().putString(key, value).commit();
    }

}
