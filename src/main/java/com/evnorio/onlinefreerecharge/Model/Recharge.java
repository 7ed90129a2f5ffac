/*
 * Records one recharge as nine strings supplied together to the constructor and read back through
 * getters. No setters exist, so a Recharge is effectively read-only once built. Amounts and dates
 * stay in whatever text form the caller passed.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class Recharge extends IModelBase implements IModel, Serializable {
    private String user_id, status, recharge_number, recharge_id, recharge_date, recharge_amount, operator_name, operator_code, circle;

    /**
     * All nine parameters are strings in one positional list, so the compiler cannot catch an
     * argument passed in the wrong slot. For example, a circle value given where operator_code is
     * expected would be stored and returned by getOperator_code.
     */
    public Recharge(String user_id, String status, String recharge_number, String recharge_id, String recharge_date, String recharge_amount, String operator_name, String operator_code, String circle) {
        this.user_id = user_id;
        this.status = status;
        this.recharge_number = recharge_number;
        this.recharge_id = recharge_id;
        this.recharge_date = recharge_date;
        this.recharge_amount = recharge_amount;
        this.operator_name = operator_name;
        this.operator_code = operator_code;
        this.circle = circle;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getRecharge_number() {
        return recharge_number;
    }

    public String getRecharge_id() {
        return recharge_id;
    }

    public String getRecharge_date() {
        return recharge_date;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public String getCircle() {
        return circle;
    }
}
