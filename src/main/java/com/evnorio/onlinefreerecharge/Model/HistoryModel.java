/*
 * A server reply that adds three lists, offers, recharges and referrers, to the status code and
 * message of IModelBase. Each list is null until its setter runs. The getters return the stored
 * list itself, so a change a caller makes to it shows up here.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * MyWalletActivity hands this to its tabs in a Bundle, so it and its element types are Serializable.
 */
public class HistoryModel extends IModelBase implements Serializable {
    private ArrayList<Offer> offers;
    private ArrayList<Recharge> recharges;
    private ArrayList<Referrer> referrers;

    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
    }

    public ArrayList<Recharge> getRecharges() {
        return recharges;
    }

    public void setRecharges(ArrayList<Recharge> recharges) {
        this.recharges = recharges;
    }

    public ArrayList<Referrer> getReferrers() {
        return referrers;
    }

    public void setReferrers(ArrayList<Referrer> referrers) {
        this.referrers = referrers;
    }
}
