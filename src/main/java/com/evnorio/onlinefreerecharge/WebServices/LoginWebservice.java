/*
 * Signs a user in by posting device details, email, social id, push token and picture path to a
 * sign-up endpoint, then turns the JSON reply into a UserInfo. The constructor fills in the
 * request parameters once. Later, onResponseReceived parses the reply, saves the raw text through
 * Settings, and nests a SettingsModel built from the "logic" object inside the UserInfo. The
 * Context given to the constructor is kept for that save. The priority, connection and error hooks
 * do nothing beyond returning 0 or null.
 */
package com.evnorio.onlinefreerecharge.WebServices;

import android.content.Context;

import com.evnorio.onlinefreerecharge.Model.SettingsModel;
import com.evnorio.onlinefreerecharge.Model.UserInfo;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.IWebServiceCallback;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is login related Webservice.
 * 
 * 
 */

public class LoginWebservice extends CommunicationManager
{


	private Context mContext;

	/**
	 * 
	 * @param context
	 * @param userEmail
	 * @param device_id
	 * @param socialId
	 * @param devicetoken
	 * @param picPath
	 * @param webServiceCallback
	 */
	public LoginWebservice(final Context context, final String userEmail,
			final String device_id, final String socialId,
			final String devicetoken, final String picPath,
			final IWebServiceCallback webServiceCallback)
	{
		super(context, "http://api-server.example/reward/api/google_signup.php", webServiceCallback);

		addRequestParameters("user_device_id", device_id);
		addRequestParameters("email", userEmail);
		addRequestParameters("google_id", socialId);
		addRequestParameters("user_device_token", devicetoken);
		addRequestParameters("profile_pic_path", picPath);
		// Device name and OS version are read through Comman when the object is built, not when
		// the reply arrives.
		addRequestParameters("device_name", Comman.getDeviceName());
		addRequestParameters("device_os", Comman.getOsVersion(context));

		// Kept so that onResponseReceived can reach the Settings instance.
		mContext = context;

	}

	@Override
	public UserInfo onResponseReceived(String response) throws JSONException, Exception
	{
		// A malformed reply throws JSONException here, before the save on the next line, so an
		// unparsable reply is never stored.
		final JSONObject object = new JSONObject(response);
		UserInfo userinfo = null;
		// Saves the raw reply under key "16", the same key UserDetailWebservice uses.
		Settings.getInstance(mContext).setSaveResponse("16", response);

		// A reply without "data" carries no user, so the else branch builds an empty UserInfo that
		// holds only the code and message.
		if (object.has("data"))
		{
			final JSONObject json_data = object.getJSONObject("data");

			// optString yields "" for any absent key, so missing user fields become empty strings
			// rather than errors.
			final String user_id = json_data.optString("user_id");
			final String email = json_data.optString("email");
			final String mobile_no = json_data.optString("mobile_no");
			final String profile_pic_path = json_data.optString("profile_pic_path");
			final String user_referrer_id = json_data.optString("user_referrer_id");
			final String referrer_link = json_data.optString("referrer_link");
			final String user_current_balance = json_data
					.optString("user_current_balance");
			final String register_date_time = json_data.optString("register_date_time");
			final String status = json_data.optString("status");
			final String check_in_count = json_data.optString("check_in_count");
			final String today_check_in = json_data.optString("today_check_in");

			final String country_code = json_data.optString("country_code");
			final String country_name = json_data.optString("country_name");
			final String ip = json_data.optString("ip");

			// Unlike the optString reads, getJSONObject throws when "logic" is absent, so a reply
			// with "data" but no "logic" fails the whole call.
			JSONObject logic = object.getJSONObject("logic");

			final String force_update = logic.optString("force_update");
			final String min_recharge = logic.optString("min_recharge");
			final String providerName = logic.optString("providerName");
			final String providerCode = logic.optString("providerCode");
			final String circlesInfo = logic.optString("circlesInfo");
			final String referrerAmount = logic.optString("referrer_amount");
			final String maxreferral = logic.optString("maxreferral");
			// The server key recharge_disable_limit is passed on as limit, just as referrer_amount
			// becomes referrerAmount.
			final String limit = logic.optString("recharge_disable_limit");
			final String check_in = logic.optString("check_in");
			final String startupFreeAmount = logic.optString("startup_free_amount");
			final String recharge_enable = logic.optString("recharge_enable");
			final String app_version = logic.optString("app_version");
			final String ad_flag = logic.optString("ad_flag");
			final String apply_playstore = logic.optString("apply_playstore");
			final String is_random = logic.optString("is_random");
			final String total_ad_count = logic.optString("total_ad_count");
			final String ad_disable = logic.optString("ad_disable");
			final String more_apps_enable = logic.optString("is_mintegrat");
			final String super_reward = logic.optString("is_super_reward");
			final String provider_is_manual = logic.optString("providerIsManual");
			final String paytm_enable = logic.optString("paytm_enable");
			final String mobile_recharge_show = logic.optString("mobile_recharge_show");

			final String disclaimer_recharge = logic.optString("disclaimer_recharge");
			final String disclaimer_paytm = logic.optString("disclaimer_paytm");
			final String ad_freq_count = logic.optString("ad_freq_count");
			final String ad_freq_time = logic.optString("ad_freq_time");

			// referrer_link comes from the data object, not from logic. The arguments are
			// positional, so their order must match SettingsModel's parameters.
			SettingsModel setting = new SettingsModel(force_update, min_recharge,
					providerName, providerCode, circlesInfo, referrer_link,
					referrerAmount, maxreferral, limit, app_version, check_in,
					startupFreeAmount, recharge_enable, paytm_enable,
					mobile_recharge_show, provider_is_manual);
			setting.setAd_flag(ad_flag);
			setting.setDisclaimer_recharge(disclaimer_recharge);
			setting.setDisclaimer_paytm(disclaimer_paytm);

			setting.setApply_playstore(apply_playstore);
			setting.setIs_random(is_random);
			setting.setTotal_ad_count(total_ad_count);
			setting.setAd_disable(ad_disable);
			setting.setMore_apps_enable(more_apps_enable);
			setting.setSuper_reward(super_reward);

			userinfo = new UserInfo(user_id, email, mobile_no, profile_pic_path,
					user_referrer_id, referrer_link, user_current_balance,
					register_date_time, status, check_in_count, today_check_in);
			userinfo.setCountry_code(country_code);
			userinfo.setCountry_name(country_name);
			userinfo.setIp(ip);
			userinfo.setSettingsModel(setting);
			// The ad frequency values are read from logic but stored on UserInfo, not on
			// SettingsModel.
			userinfo.setAd_freq_count(ad_freq_count);
			userinfo.setAd_freq_time(ad_freq_time);

		}
		else
		{
			userinfo = new UserInfo();
		}

		// The top-level status becomes the code, separate from the status inside data that went to
		// the constructor. For example, {"status":"0","msg":"x"} gives an empty UserInfo with code
		// "0" and message "x".
		userinfo.setCode(object.optString("status"));
		userinfo.setMessage(object.optString("msg"));

		return userinfo;
	}

	@Override
	public int getPriority()
	{
		// Priority is fixed at 0, and setPriority below discards its argument.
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
		// Produces no WebServiceError for any failure.
		return null;
	}

	@Override
	public Observable getPriorityObservable()
	{
		return null;
	}

}
