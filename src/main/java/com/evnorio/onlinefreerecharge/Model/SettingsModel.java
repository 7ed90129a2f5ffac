/*
 * Bundles app-wide settings as strings: limits, provider and circle values, referral details and
 * on/off flags, which callers must parse themselves. The constructor fills sixteen of them at
 * once. The ad-related and disclaimer values are not constructor arguments and start as null, so
 * readers should expect null until their setters have run. A UserInfo can carry one of these
 * through its settingsModel field.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class SettingsModel extends IModelBase implements IModel, Serializable {
    /**
     * Flags such as force_update and recharge_enable are kept as raw text, so deciding which value
     * means on is left to the caller.
     */
    private String force_update, min_recharge, provider_name, provider_code, circle,provider_manually,referrer_link, referrer_amt, max_referrer, recharge_disable_limit,
            app_version, check_in, startup_free_amount, recharge_enable, paytm_enable, mobile_recharge_show, ad_disable;

    /**
     * None of these six fields is a constructor argument; each stays null until its setter runs.
     */
    private String total_ad_count, is_random, apply_playstore, ad_flag, super_reward, more_apps_enable;
    /**
     * Also set only by setters, so the two disclaimer getters and getIs_mintegral return null
     * before that.
     */
    private String disclaimer_recharge, disclaimer_paytm, is_mintegral;

    public String getProvider_manually() {
        return provider_manually;
    }

    public String getIs_mintegral() {
        return is_mintegral;
    }

    public void setIs_mintegral(String is_mintegral) {
        this.is_mintegral = is_mintegral;
    }

    public String getCheck_in() {
        return check_in;
    }

    public String getStartup_free_amount() {
        return startup_free_amount;
    }

    public String getRecharge_enable() {
        return recharge_enable;
    }

    public String getDisclaimer_recharge() {
        return disclaimer_recharge;
    }

    public void setDisclaimer_recharge(String disclaimer_recharge) {
        this.disclaimer_recharge = disclaimer_recharge;
    }

    public String getDisclaimer_paytm() {
        return disclaimer_paytm;
    }

    public void setDisclaimer_paytm(String disclaimer_paytm) {
        this.disclaimer_paytm = disclaimer_paytm;
    }

    public String getPaytm_enable() {
        return paytm_enable;
    }

    public String getMore_apps_enable() {
        return more_apps_enable;
    }

    public void setMore_apps_enable(String more_apps_enable) {
        this.more_apps_enable = more_apps_enable;
    }

    public String getSuper_reward() {
        return super_reward;
    }

    public void setSuper_reward(String super_reward) {
        this.super_reward = super_reward;
    }

    public String getAd_flag() {
        return ad_flag;
    }

    public void setAd_flag(String ad_flag) {
        this.ad_flag = ad_flag;
    }

    public String getApply_playstore() {
        return apply_playstore;
    }

    public void setApply_playstore(String apply_playstore) {
        this.apply_playstore = apply_playstore;
    }

    public String getIs_random() {
        return is_random;
    }

    public void setIs_random(String is_random) {
        this.is_random = is_random;
    }

    public String getTotal_ad_count() {
        return total_ad_count;
    }

    public void setTotal_ad_count(String total_ad_count) {
        this.total_ad_count = total_ad_count;
    }

    public String getAd_disable() {
        return ad_disable;
    }

    /**
     * ad_disable is the only field in the first declaration group that the constructor does not
     * set, so this setter is its only source here.
     */
    public void setAd_disable(String ad_disable) {
        this.ad_disable = ad_disable;
    }

    public String getMobile_recharge_show() {
        return mobile_recharge_show;
    }

    /**
     * Parameter order differs from field order: provider_manually is the sixteenth argument but is
     * declared sixth among the fields. Because every parameter is a String, passing it sixth would
     * compile, store it in referrer_link and shift each later value by one slot.
     */
    public SettingsModel(String force_update, String min_recharge, String provider_name, String provider_code, String circle, String referrer_link, String referrer_amt, String max_referrer, String recharge_disable_limit, String app_version, String check_in, String startup_free_amount, String recharge_enable, String paytm_enable, String mobile_recharge_show, String provider_manually) {
        this.force_update = force_update;
        this.min_recharge = min_recharge;
        this.provider_name = provider_name;
        this.provider_code = provider_code;
        this.circle = circle;
        this.referrer_link = referrer_link;
        this.provider_manually = provider_manually;
        this.referrer_amt = referrer_amt;
        this.max_referrer = max_referrer;
        this.recharge_disable_limit = recharge_disable_limit;
        this.app_version = app_version;
        this.check_in = check_in;
        this.startup_free_amount = startup_free_amount;
        this.recharge_enable = recharge_enable;
        this.paytm_enable = paytm_enable;
        this.mobile_recharge_show = mobile_recharge_show;
    }

    public String getForce_update() {
        return force_update;
    }

    /**
     * Returned as text like the other limits; a caller that needs a number must parse it and
     * handle null or non-numeric input itself.
     */
    public String getMin_recharge() {
        return min_recharge;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getProvider_code() {
        return provider_code;
    }

    public String getRecharge_disable_limit() {
        return recharge_disable_limit;
    }

    public String getCircle() {
        return circle;
    }

    public String getReferrer_link() {
        return referrer_link;
    }

    public String getReferrer_amt() {
        return referrer_amt;
    }

    public String getMax_referrer() {
        return max_referrer;
    }

    public String getApp_version() {
        return app_version;
    }
}
