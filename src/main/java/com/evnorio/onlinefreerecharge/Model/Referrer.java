/*
 * Holds one referral record built from five strings, of which amount and date are exposed through
 * getters. Values are stored exactly as passed, with no parsing of the amount or the date.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;

public class Referrer extends IModelBase implements IModel, Serializable {
    private String status, id, imei, type, amount, date;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public Referrer(String id, String imei, String type, String amount, String date) {
        this.id = id;
        this.imei = imei;
        this.type = type;
        this.amount = amount;
        this.date = date;
    }
}
