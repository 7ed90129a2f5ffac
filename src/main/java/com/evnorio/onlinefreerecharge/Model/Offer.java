/*
 * Carries one offer entry as strings, with an int type and a boolean flag kept beside them. The
 * no-arg constructor leaves every field at its default for later setters, while the
 * fifteen-argument constructor fills the descriptive fields in one step. Status, installed date,
 * type and the flag are assigned afterwards through setters. Implementing Serializable lets a
 * whole Offer be written and read through Java serialization.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class Offer extends IModelBase implements IModel, Serializable {

    private String camp_id, camp_name, camp_pkg_name, camp_img_link;
    private String camp_cost, short_desc, camp_pay_cost, camp_type, camp_desc, time_duration;
    private String app_size, camp_redirect_link, rating, google_aid;
    private String camp_instruction, status, installed_date, is_feature_offer;
    /**
     * Starts at 0 under both constructors; only setType changes it.
     */
    private int type = 0;

    public boolean isReferer() {
        return isReferer;
    }

    public void setReferer(boolean referer) {
        isReferer = referer;
    }

    /**
     * Defaults to false; neither constructor sets it, so only setReferer changes it.
     */
    private boolean isReferer;

    public String getIs_feature_offer() {
        return is_feature_offer;
    }

    public Offer() {
    }

    /**
     * Arguments are positional and all String, so swapping two of them still compiles and silently
     * stores each in the other's field. The last argument, is_featured_offer, lands in the field
     * is_feature_offer. status, installed_date, type and isReferer are not touched here and keep
     * their defaults.
     */
    public Offer(String camp_id, String camp_name, String camp_pkg_name, String camp_img_link, String camp_cost, String short_desc, String camp_pay_cost, String camp_type, String camp_desc, String time_duration, String app_size, String camp_redirect_link, String rating, String camp_instruction, String is_featured_offer) {
        this.camp_id = camp_id;
        this.camp_name = camp_name;
        this.camp_pkg_name = camp_pkg_name;
        this.camp_img_link = camp_img_link;
        this.camp_cost = camp_cost;
        this.short_desc = short_desc;
        this.camp_pay_cost = camp_pay_cost;
        this.camp_type = camp_type;
        this.camp_desc = camp_desc;
        this.time_duration = time_duration;
        this.app_size = app_size;
        this.camp_redirect_link = camp_redirect_link;
        this.rating = rating;
        this.camp_instruction = camp_instruction;
        this.is_feature_offer = is_featured_offer;
    }

    public void setCamp_redirect_link(String camp_redirect_link) {
        this.camp_redirect_link = camp_redirect_link;
    }

    public String getCamp_id() {
        return camp_id;
    }

    public void setCamp_name(String camp_name) {
        this.camp_name = camp_name;
    }

    public void setCamp_pay_cost(String camp_pay_cost) {
        this.camp_pay_cost = camp_pay_cost;
    }

    public String getCamp_name() {
        return camp_name;
    }

    public String getCamp_pkg_name() {
        return camp_pkg_name;
    }

    public String getCamp_img_link() {
        return camp_img_link;
    }

    public String getCamp_cost() {
        return camp_cost;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getCamp_pay_cost() {
        return camp_pay_cost;
    }

    public String getCamp_type() {
        return camp_type;
    }

    public String getCamp_desc() {
        return camp_desc;
    }

    public String getTime_duration() {
        return time_duration;
    }

    public String getApp_size() {
        return app_size;
    }

    public String getCamp_redirect_link() {
        return camp_redirect_link;
    }

    public String getRating() {
        return rating;
    }

    /**
     * Returns the field as a CharSequence rather than a String. Neither constructor nor any setter
     * in this class assigns it, so on an object built by these constructors it is null.
     */
    public CharSequence getGoogle_aid() {
        return google_aid;
    }

    public String getCamp_instruction() {
        return camp_instruction;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Both constructors leave status and installed_date null, so these setters are the only way
     * this class fills them.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getInstalled_date() {
        return installed_date;
    }

    public void setInstalled_date(String installed_date) {
        this.installed_date = installed_date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
