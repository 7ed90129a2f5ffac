/*
 * Downloads the campaign list and maps it into an OfferListModel. onResponseReceived expects the
 * whole body to be a JSON array and passes it to getOfferList, which builds one Offer per element.
 * It then sets code "1". A malformed body throws instead, so the model is never returned
 * half-built. Entries whose camp_type is FB are tagged with OffersRowAdapter.OFFER_FB_TYPE.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Adapter.OffersRowAdapter;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Model.OfferListModel;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * it is webservice call for fatching List of Offer like Camapign,featured camnpain and firends
 * facebook Camapign
 */
public class GetOffersWebservice extends CommunicationManager {

    private Context mContext;

    public GetOffersWebservice(Context context, IWebServiceCallback callback) {
        // No request parameters are added, so every caller sends the same request.
        super(context, "http://app-backend.example/reward/api/get_camp_list.php", callback);

        mContext = context;
    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public OfferListModel onResponseReceived(String data) throws JSONException, Exception {
        OfferListModel model = new OfferListModel();

        // The top level of the body must be an array, not an object; otherwise JSONArray throws
        // JSONException.
        JSONArray array = new JSONArray(data);
        model.setOffers(getOfferList(array));
        // Code is set to "1" without reading any status from the reply, so an empty array also
        // counts as success and yields an empty list.
        model.setCode("1");
        return model;
    }

    private ArrayList<Offer> getOfferList(JSONArray array) {
        int size = 0;
        // size is assigned inside the condition. Null or empty input skips the loop and yields a
        // new empty list, never null.
        if (array != null && (size = array.length()) > 0) {
            ArrayList<Offer> offers = new ArrayList<Offer>(size);

            for (int i = 0; i < size; i++) {
                // Each element is expected to be a JSON object. Missing keys read as empty
                // strings.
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
                String ins = object.optString("ins");
                String short_desc = object.optString("short_desc");
                String is_feature_offer = object.optString("is_feature_offer");

                // short_desc is the sixth argument, ahead of camp_pay_cost, which differs from the
                // order the fields are read above.
                Offer data = new Offer(camp_id, camp_name, camp_pkg_name, camp_img_link,
                        camp_cost, short_desc, camp_pay_cost, camp_type, camp_desc,
                        time_duration, app_size, camp_redirect_link, rating, ins, is_feature_offer);
                // The match ignores case, so "fb" and "Fb" also get the FB type. Other types keep
                // whatever the Offer constructor set.
                if (camp_type != null && camp_type.equalsIgnoreCase("FB")) {
                    data.setType(OffersRowAdapter.OFFER_FB_TYPE);
                }
                offers.add(data);
            }
            return offers;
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
