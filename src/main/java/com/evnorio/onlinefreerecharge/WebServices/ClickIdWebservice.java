/*
 * Sends a request to a URL that the caller supplies in full; no request parameters are added here.
 * Only code is set on the returned model, and message is left unset.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.Observable;

import org.json.JSONException;

/**
 * Calls the given url; the response body is ignored and always reported as success.
 */
public class ClickIdWebservice extends CommunicationManager {
    private Context mContext;

    public ClickIdWebservice(Context context, String urlString, IWebServiceCallback callback) {
        // urlString is passed through unchanged, so any query string must already be built into
        // it.
        super(context, urlString, callback);
        mContext = context;

    }

    @Override
    public void onConnected() throws Exception {

    }

    @Override
    public IModelBase onResponseReceived(String data) throws JSONException, Exception {
        // data is never read, so an empty or non-JSON body still produces code "1", and nothing
        // here throws JSONException.
        IModelBase model = new IModelBase();
        model.setCode("1");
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
