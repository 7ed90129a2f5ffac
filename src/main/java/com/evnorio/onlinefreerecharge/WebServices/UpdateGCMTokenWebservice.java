/*
 * Sends a user's new push token to an update endpoint and returns the reply's status and message
 * as an IModelBase. Unlike the other services here, it keeps no Context, since its parsing needs
 * none.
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
 * This class is device token update Webservice.
 * 
 * 
 */

public class UpdateGCMTokenWebservice extends CommunicationManager
{


	/**
	 * 
	 * @param context
	 * @param user_id
	 * @param gcmToken
	 * @param webServiceCallback
	 */
	public UpdateGCMTokenWebservice(final Context context, final String user_id,
									final String gcmToken,
									final IWebServiceCallback webServiceCallback)
	{
		super(context, "http://api-server.example/reward/api/update_device_token.php", webServiceCallback);

		addRequestParameters("user_id", user_id);
		// The token is sent under user_device_token, the same key the sign-up request in
		// LoginWebservice uses.
		addRequestParameters("user_device_token", gcmToken);

	}

	@Override
	public IModelBase onResponseReceived(String response) throws JSONException, Exception
	{
		// Throws JSONException only when the reply is not a JSON object; missing keys read as "".
		final JSONObject object = new JSONObject(response);
		IModelBase base_model = null;

		base_model = new IModelBase();

		base_model.setCode(object.optString("status"));
		base_model.setMessage(object.optString("msg"));

		return base_model;

	}

	@Override
	public int getPriority()
	{
		// Priority stays 0, and setPriority ignores its argument.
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
		// Gives null for any error.
		return null;
	}

	@Override
	public Observable getPriorityObservable()
	{
		return null;
	}

}
