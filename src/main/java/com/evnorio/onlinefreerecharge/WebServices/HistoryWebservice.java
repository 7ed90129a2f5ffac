/*
 * Fetches one user's history in a single call and splits it into a HistoryModel holding installed
 * campaigns, recharges and referral entries. onResponseReceived requires all three arrays in the
 * reply object and hands each one to its own parser. It then copies status and msg into the
 * model's code and message. Each parser walks its array in order, reads every field with
 * optString, and returns an empty list, never null, when the array is empty.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Model.Recharge;
import com.evnorio.onlinefreerecharge.Model.Referrer;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * it is webservice call for fatching List of Offer that you have installed from app
 * also fatch recharge history and referral history.
 */
public class HistoryWebservice extends CommunicationManager {

    private Context mContext;

    public HistoryWebservice(Context context, String userId, IWebServiceCallback callback) {
        super(context, "http://app-backend.example/reward/api/get_user_history_new.php", callback);
        // user_id is the only request parameter.
        addRequestParameters("user_id", userId);
        mContext = context;
    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public HistoryModel onResponseReceived(String data) throws JSONException, Exception {
        HistoryModel model = new HistoryModel();
        JSONObject object = new JSONObject(data);
        // All three keys are required. A missing one throws JSONException before any list is set,
        // so the caller never receives a partly filled model.
        JSONArray offerArray = object.getJSONArray("user_installed_camp");
        JSONArray recharge_details = object.getJSONArray("recharge_details");
        JSONArray referrer_backup = object.getJSONArray("referrer_backup");
        model.setOffers(getOfferList(offerArray));
        model.setRecharges(getRechargeList(recharge_details));
        model.setReferrers(getReferer(referrer_backup));

        // Unlike the offer and plan services, code here comes from the reply's status rather than
        // being fixed. It therefore reflects whatever the server sent, even when all the arrays
        // parsed.
        model.setCode(object.optString("status"));
        model.setMessage(object.optString("msg"));
        return model;
    }

    /**
     * Parses the same fields as the campaign parser in GetOffersWebservice, but also reads status
     * and installed_date. camp_type is not checked here, so no entry gets the FB type.
     */
    private ArrayList<Offer> getOfferList(JSONArray array) {
        int size = 0;
        if (array != null && (size = array.length()) > 0) {
            ArrayList<Offer> offers = new ArrayList<Offer>(size);

            for (int i = 0; i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                String camp_id = object.optString("camp_id");
                String camp_name = object.optString("camp_name");
                String camp_pkg_name = object.optString("camp_pkg_name");
                String camp_img_link = object.optString("camp_img_link");
                String camp_cost = object.optString("camp_cost");
                String camp_pay_cost = object.optString("camp_pay_cost");

                String camp_type = object.optString("camp_type");
                String camp_desc = object.optString("camp_desc");
                String time_duration = object.optString("time_duration");
                String app_size = object.optString("app_size");
                String camp_redirect_link = object.optString("camp_redirect_link");
                String rating = object.optString("rating");
                String status = object.optString("status");
                String ins = object.optString("ins");
                String short_desc = object.optString("short_desc");
                String installed_date = object.optString("installed_date");
                String is_feature_offer = object.optString("is_feature_offer");

                // short_desc again goes sixth, before camp_pay_cost.
                Offer data = new Offer(camp_id, camp_name, camp_pkg_name, camp_img_link,
                        camp_cost, short_desc, camp_pay_cost, camp_type, camp_desc,
                        time_duration, app_size, camp_redirect_link, rating, ins, is_feature_offer);

                // These two fields are set after construction because they are not constructor
                // arguments.
                data.setStatus(status);
                data.setInstalled_date(installed_date);
                offers.add(data);
            }
            return offers;
        }
        return new ArrayList<>();
    }

    /**
     * Builds one Recharge per element in reply order. The constructor takes the fields in the
     * order they are read.
     */
    private ArrayList<Recharge> getRechargeList(JSONArray array) {
        int size = 0;
        if (array != null && (size = array.length()) > 0) {
            ArrayList<Recharge> recharges = new ArrayList<Recharge>(size);

            for (int i = 0; i < size; i++) {
                // Each element must be a JSON object. Missing fields become empty strings.
                JSONObject object = array.optJSONObject(i);
                String user_id = object.optString("user_id");
                String status = object.optString("status");
                String recharge_number = object.optString("recharge_number");
                String recharge_id = object.optString("recharge_id");
                String recharge_date = object.optString("recharge_date");
                String recharge_amount = object.optString("recharge_amount");

                String operator_name = object.optString("operator_name");
                String operator_code = object.optString("operator_code");
                String circle = object.optString("circle");

                Recharge data = new Recharge(user_id, status, recharge_number, recharge_id,
                        recharge_date, recharge_amount, operator_name, operator_code, circle);

                recharges.add(data);
            }
            return recharges;
        }
        return new ArrayList<>();
    }

    /**
     * Reads id, imei, type, amount and date for each referral entry and passes them to Referrer in
     * that order.
     */
    private ArrayList<Referrer> getReferer(JSONArray array) {
        int size = 0;
        if (array != null && (size = array.length()) > 0) {

            ArrayList<Referrer> list = new ArrayList<Referrer>(size);

            for (int i = 0; i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                String id = object.optString("id");
                String imei = object.optString("imei");
                String type = object.optString("type");
                String amount = object.optString("amount");
                String date = object.optString("date");

                Referrer data = new Referrer(id, imei, type, amount, date);
                list.add(data);
            }
            return list;
        }
        return new ArrayList<>();
    }

    @Override
    public WebServiceError onErrorReceived(Throwable error) {

        return null;
    }

    @Override
    public Observable getPriorityObservable() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setPriority(int priority) {

    }
}
