/*
 * Holds four profile-related strings that are fixed at construction. There are no setters, so
 * changing any value means building a new instance.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class ProfileUpdateModel extends IModelBase implements IModel, Serializable {
    private String profile_upload, email_change, mobile_change, profile_pic;

    /**
     * Each argument goes to the field of the same name with no checks, so null or empty strings
     * pass straight through.
     */
    public ProfileUpdateModel(String profile_upload, String email_change, String mobile_change, String profile_pic) {
        this.profile_upload = profile_upload;
        this.email_change = email_change;
        this.mobile_change = mobile_change;
        this.profile_pic = profile_pic;
    }

    public String getProfile_upload() {
        return profile_upload;
    }

    public String getEmail_change() {
        return email_change;
    }

    public String getMobile_change() {
        return mobile_change;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
