/*
 * Sends a profile change (mobile, user id, email, picture) to a change-profile endpoint and maps
 * the reply's three change flags and picture path into a ProfileUpdateModel. The constructor sets
 * the parameters, and onResponseReceived reads only top-level keys and never stores the reply.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.ProfileUpdateModel;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is profile update Webservice.
 * 
 *
 */

public class ProfileUpdateWebservice extends CommunicationManager
{

	private Context mContext;

	/**
	 * 
	 * @param context
	 * @param user_id
	 * @param mobile
	 * @param email
	 * @param profile_pic
	 * @param webServiceCallback
	 */
	public ProfileUpdateWebservice(final Context context, final String user_id,
								   final String mobile, final String email,
								   final String profile_pic,
								   final IWebServiceCallback webServiceCallback)
	{
		super(context, "http://api-server.example/reward/api/change-profile.php", webServiceCallback);

		addRequestParameters("mobile_no", mobile);
		addRequestParameters("user_id", user_id);
		addRequestParameters("email", email);
		addRequestParameters("profile_pic", profile_pic);

		mContext = context;

	}

	@Override
	public ProfileUpdateModel onResponseReceived(String response) throws JSONException,
			Exception
	{
		final JSONObject object = new JSONObject(response);

		// Each value is read with optString, so a missing key becomes "" rather than an exception;
		// only a malformed reply throws, from the JSONObject constructor.
		final String change_profile = object.optString("profile_upload");
		final String change_email = object.optString("email_change");
		final String change_mobile = object.optString("mobile_change");
		final String profile_pic_path = object.optString("profile_pic");

		ProfileUpdateModel profilemodel = new ProfileUpdateModel(change_profile,
				change_email, change_mobile, profile_pic_path);

		// The code is set to "1" whatever the reply holds, even when all four keys are missing.
		profilemodel.setCode("1");

		return profilemodel;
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
		// No WebServiceError is produced for any failure.
		return null;
	}

	@Override
	public Observable getPriorityObservable()
	{
		return null;
	}

}
