/*
 * A server reply carrying a list of offers beside IModelBase's code and message; the list is null
 * until set.
 */
package com.evnorio.onlinefreerecharge.Model;

import java.util.ArrayList;

public class OfferListModel extends IModelBase {
    private ArrayList<Offer> offers;

    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<Offer> offers) {
        this.offers = offers;
    }
}
