/*
 * Submits a recharge request (user, number, amount, circle, operator and time) to a recharge
 * endpoint and reduces the reply to an IModelBase holding only its status and message. The
 * constructor sets all seven parameters, and onResponseReceived ignores every other key in the
 * reply.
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
 * This class is recharge request related Webservice.
 * 
 * 
 */

public class RechargeManuallyWebservice extends CommunicationManager
{


	private Context mContext;

	/**
	 * 
	 * @param context
	 * @param strUserId
	 * @param recharge_number
	 * @param recharge_amount
	 * @param circle
	 * @param operator_code
	 * @param operator_name
	 * @param recharge_date_time
	 * @param webServiceCallback
	 */
	public RechargeManuallyWebservice(final Context context, final String strUserId,
									  final String recharge_number,
									  final String recharge_amount,
									  final String circle, final String operator_code,
									  final String operator_name,
									  final String recharge_date_time,
									  final IWebServiceCallback webServiceCallback)
	{
		// Every value, the amount included, is passed as a String; nothing here checks its format
		// or range.
		super(context, "http://api-server.example/reward/api/admin/recharge_auto.php", webServiceCallback);

		addRequestParameters("user_id", strUserId);
		addRequestParameters("recharge_number", recharge_number);
		addRequestParameters("recharge_amount", recharge_amount);
		addRequestParameters("circle", circle);
		addRequestParameters("operator_code", operator_code);
		addRequestParameters("operator_name", operator_name);
		// recharge_date_time comes from the caller and is not generated here.
		addRequestParameters("recharge_date_time", recharge_date_time);

		mContext = context;

	}

	@Override
	public IModelBase onResponseReceived(String response) throws JSONException, Exception
	{
		// Only a malformed reply throws, here; a missing "status" or "msg" just becomes "" through
		// optString.
		final JSONObject object = new JSONObject(response);
		IModelBase base_model = null;

		base_model = new IModelBase();

		// For example, {"status":"1","msg":"done","id":5} gives code "1" and message "done", and
		// "id" is dropped.
		base_model.setCode(object.optString("status"));
		base_model.setMessage(object.optString("msg"));

		return base_model;
	}

	@Override
	public int getPriority()
	{
		// Priority is always 0, and setPriority stores nothing.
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
