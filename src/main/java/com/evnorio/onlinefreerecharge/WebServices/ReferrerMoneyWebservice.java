/*
 * Asks a referrer-amount endpoint to credit a user, sending the user id and a device id, and
 * returns the reply's status and message as an IModelBase.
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

/**
 * This class is referrer amount related Webservice.
 * 
 * 
 */

public class ReferrerMoneyWebservice extends CommunicationManager
{

	private Context mContext;

	/**
	 * 
	 * @param context
	 * @param user_id
	 * @param android_id
	 * @param webServiceCallback
	 */
	public ReferrerMoneyWebservice(final Context context, final String user_id,
								   final String android_id,
								   final IWebServiceCallback webServiceCallback)
	{
		super(context, "http://api-server.example/reward/api/add-referrer-amount.php", webServiceCallback);

		addRequestParameters("user_id", user_id);
		// The android_id argument is sent under the request key "imei".
		addRequestParameters("imei", android_id);

		mContext = context;

	}

	@Override
	public IModelBase onResponseReceived(String response) throws JSONException, Exception
	{
		final JSONObject object = new JSONObject(response);
		IModelBase base_model = null;

		base_model = new IModelBase();

		// An absent status or msg becomes "", so a reply of {} yields an IModelBase with two empty
		// strings.
		base_model.setCode(object.optString("status"));
		base_model.setMessage(object.optString("msg"));

		return base_model;
	}

	@Override
	public int getPriority()
	{
		// Fixed at 0; setPriority does nothing.
		return 0;
	}

	@Override
	public void setPriority(int priority)
	{

	}

	@Override
	public void onConnected() throws Exception
	{

	}

	@Override
	public WebServiceError onErrorReceived(Throwable error)
	{
		// No WebServiceError is built for any failure.
		return null;
	}

	@Override
	public Observable getPriorityObservable()
	{
		return null;
	}

}
