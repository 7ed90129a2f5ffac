/*
 * Holds one user's account state as strings, plus a reference to a SettingsModel. The
 * eleven-argument constructor sets identity, balance, registration and check-in fields. IP,
 * country, ad-frequency values and the settings object are attached afterwards through setters.
 * The no-arg constructor leaves everything null for setters alone. Because SettingsModel is also
 * Serializable, serializing a UserInfo writes its settings along with it.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class UserInfo extends IModelBase implements IModel, Serializable {
    private String user_id, email, mobile_no, profile_pic_path, user_referrer_id, ip;
    private String referrer_link, user_current_balance, ad_freq_count, ad_freq_time, country_code, country_name;
    private String check_in_count;
    private String today_check_in;
    /**
     * Null until setSettingsModel is called, since neither constructor takes it; callers reading
     * settings through a UserInfo should check for null.
     */
    private SettingsModel settingsModel;

    public SettingsModel getSettingsModel() {
        return settingsModel;
    }

    public void setSettingsModel(SettingsModel settingsModel) {
        this.settingsModel = settingsModel;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * The balance and today_check_in are the only constructor-set fields that also have setters,
     * so these two can change in place after construction.
     */
    public void setUser_current_balance(String user_current_balance) {
        this.user_current_balance = user_current_balance;
    }

    public String getCheck_in_count() {
        return check_in_count;
    }

    public String getToday_check_in() {
        return today_check_in;
    }

    public void setToday_check_in(String today_check_in) {
        this.today_check_in = today_check_in;
    }

    /**
     * Package-private with no accessor in this class, so only code in the same package can read
     * them directly; both are filled by the eleven-argument constructor.
     */
    String register_date_time, status;


    /**
     * Arguments are positional strings; register_date_time and status come eighth and ninth,
     * between the balance and the check-in count, so a misplaced argument still compiles.
     */
    public UserInfo(String user_id, String email, String mobile_no, String profile_pic_path, String user_referrer_id, String referrer_link, String user_current_balance, String register_date_time, String status, String check_in_count, String today_check_in) {
        this.user_id = user_id;
        this.email = email;
        this.mobile_no = mobile_no;
        this.profile_pic_path = profile_pic_path;
        this.user_referrer_id = user_referrer_id;
        this.referrer_link = referrer_link;
        this.user_current_balance = user_current_balance;
        this.register_date_time = register_date_time;
        this.status = status;
        this.check_in_count = check_in_count;
        this.today_check_in = today_check_in;
    }

    public UserInfo() {
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getProfile_pic_path() {
        return profile_pic_path;
    }

    public String getUser_referrer_id() {
        return user_referrer_id;
    }

    public String getReferrer_link() {
        return referrer_link;
    }

    public String getUser_current_balance() {
        return user_current_balance;
    }

    public String getAd_freq_count() {
        return ad_freq_count;
    }

    public String getAd_freq_time() {
        return ad_freq_time;
    }

    /**
     * Ad frequency count and time are not constructor arguments; they stay null until these
     * setters run, and any numeric use requires parsing the text.
     */
    public void setAd_freq_count(String ad_freq_count) {
        this.ad_freq_count = ad_freq_count;
    }

    public void setAd_freq_time(String ad_freq_time) {
        this.ad_freq_time = ad_freq_time;
    }
}
