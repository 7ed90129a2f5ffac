/*
 * Fetches the recharge plans for one operator and maps them into a PlanListModel. The operator id
 * becomes part of the URL path. onResponseReceived pulls the data array from the JSON object
 * reply, and getPlanList turns each element into a Plans object. Code is set to "1" once that
 * succeeds.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.PlanListModel;
import com.evnorio.onlinefreerecharge.Model.Plans;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.ArrayList;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * it is webservice call for getting PLans according To Operator
 */
public class GetPlansWebservice extends CommunicationManager {

    private Context mContext;

    public GetPlansWebservice(Context context, String operatorID, IWebServiceCallback callback) {
        // The operator id is concatenated as is into the last path segment before .json. For
        // example, id 12 gives a path ending in plan_details/12.json, so the id must be valid as a
        // path segment.
        super(context, "http://app-backend.example/reward/api/plan_details/" + operatorID + ".json", callback);

        mContext = context;
    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public PlanListModel onResponseReceived(String data) throws JSONException, Exception {
        PlanListModel model = new PlanListModel();
        JSONObject jsonObject = new JSONObject(data);
        // getJSONArray throws JSONException when the data key is missing or is not an array, so no
        // model is returned. An empty array gives an empty plan list.
        JSONArray array = jsonObject.getJSONArray("data");
        model.setPlans(getPlanList(array));
        model.setCode("1");
        return model;
    }

    private ArrayList<Plans> getPlanList(JSONArray array) {
        int size = 0;
        // A null or empty array returns a new empty list rather than null.
        if (array != null && (size = array.length()) > 0) {
            ArrayList<Plans> plans = new ArrayList<Plans>(size);

            for (int i = 0; i < size; i++) {
                // Each element must be a JSON object. Absent fields, including updated_at, become
                // empty strings.
                JSONObject object = array.optJSONObject(i);
                String id = object.optString("id");
                String operator_id = object.optString("operator_id");
                String circle_id = object.optString("circle_id");
                String recharge_amount = object.optString("recharge_amount");
                String recharge_talktime = object.optString("recharge_talktime");
                String recharge_validity = object.optString("recharge_validity");
                String recharge_short_desc = object.optString("recharge_short_desc");
                String recharge_long_desc = object.optString("recharge_long_desc");
                String recharge_type = object.optString("recharge_type");
                String updated_at = object.optString("updated_at");
                // The arguments follow the order the fields are read, which must match the
                // positions the Plans constructor expects.
                Plans data = new Plans(id, operator_id, circle_id, recharge_amount,
                        recharge_talktime, recharge_validity, recharge_short_desc, recharge_long_desc,
                        recharge_type, updated_at);
                plans.add(data);
            }
            return plans;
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
