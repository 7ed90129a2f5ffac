/*
 * Pairs a user id and an email string, both set once in the constructor and read only through the
 * two getters.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class Registration extends IModelBase implements IModel, Serializable {
    private String u_id,u_email;

    public Registration(String u_id, String u_email) {
        this.u_id = u_id;
        this.u_email = u_email;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_email() {
        return u_email;
    }
}
