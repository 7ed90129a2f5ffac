/*
 * Reports to the backend that a user installed a campaign's package. The constructor hands the
 * fixed endpoint and the caller's callback to CommunicationManager, then registers user_id and
 * package_name as request parameters. onResponseReceived turns the JSON reply into an IModelBase,
 * with status as its code and msg as its message.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInstalledWebservice extends CommunicationManager {

    private Context mContext;

    public AppInstalledWebservice(Context context, String UserId, String pkgname, IWebServiceCallback callback) {
        super(context, "http://app-backend.example/reward/api/add-user-installed-campaign.php", callback);
        addRequestParameters("user_id", UserId);
        addRequestParameters("package_name", pkgname);
        mContext = context;
    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public IModelBase onResponseReceived(String data) throws JSONException, Exception {
        // Throws JSONException if the body is not a JSON object. Missing status or msg keys become
        // empty strings, because optString does not throw.
        JSONObject jsonobj = new JSONObject(data);
        IModelBase model = new IModelBase();
        model.setCode(jsonobj.optString("status"));
        model.setMessage(jsonobj.optString("msg"));
        return model;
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
