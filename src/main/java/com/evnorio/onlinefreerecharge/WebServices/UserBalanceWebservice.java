/*
 * Fetches a user's current balance by user id and returns it, together with the reply's status and
 * message, in a UserBalance.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.UserBalance;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is user balance related Webservice.
 * 
 * 
 */

public class UserBalanceWebservice extends CommunicationManager
{


	private Context mContext;

	/**
	 * 
	 * @param context
	 * @param user_id
	 * @param webServiceCallback
	 */
	public UserBalanceWebservice(final Context context, final String user_id,
								 final IWebServiceCallback webServiceCallback)
	{
		super(context, "http://api-server.example/reward/api/get-user-amount.php", webServiceCallback);

		// The user id is the only request parameter.
		addRequestParameters("user_id", user_id);

		mContext = context;

	}

	@Override
	public UserBalance onResponseReceived(String response) throws JSONException, Exception
	{
		final JSONObject object = new JSONObject(response);
		UserBalance balance_model = null;

		balance_model = new UserBalance();

		// Status, message and balance are all read from the top level of the reply, not from a
		// nested object.
		balance_model.setCode(object.optString("status"));
		balance_model.setMessage(object.optString("msg"));

		// The balance stays a String exactly as the server sends it; if the key is absent it is
		// "", not zero.
		balance_model.setCurrent_balance(object.optString("user_current_balance"));

		return balance_model;

	}

	@Override
	public int getPriority()
	{
		// Priority is fixed at 0, and setPriority does nothing.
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
		// Returns null for any error.
		return null;
	}

	@Override
	public Observable getPriorityObservable()
	{
		return null;
	}

}
