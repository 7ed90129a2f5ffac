/*
 * Holds app-wide state and ad logic: on creation it records a static instance and a themed
 * context, starts Crashlytics, loads settings and, for store builds, initializes the Mobile Ads
 * SDK. setUpAd picks one ad network from settings, and requestBanner and requestNewInterstitial
 * then load ads for AdMob or Facebook only, passing load, failure and close events to every
 * registered UniversalAdListener. showInterstitial keeps the caller's activity, intent and finish
 * flag in shared fields and shows a loaded ad within a per-process cap, while closedAd carries out
 * the stored navigation at once or on dismissal. needToShowAd throttles ads by elapsed time or
 * click count, and the expected order is onCreate, setUpAd, a request, then a show.
 */
package com.evnorio.onlinefreerecharge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.Utils.UniversalAdListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Map;

public class RewardApplication extends Application
{

	public static final String TAG = "RewardApplication";
	public static boolean isAppRunning = false;
	/**
	 * Set in onCreate, so getApplication returns null if called before the framework has created
	 * the application.
	 */
	private static RewardApplication _appInstance = null;

	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * application object.
	 */
	private Handler mHandler = new Handler();
	private Runnable _checkPendingRunnable;

	public static boolean isCheckInDone = false; // to check if check in is done Yes/no
	public static boolean isRechargeDone = false; // to check if recharge is done Yes/no

	Constants.AdType currentAdType;

	AdRequest.Builder adRequestBuilder;
	private InterstitialAd interstitialAd_fb;

	/**
	 * Counts interstitials shown in this process; showInterstitial and requestNewInterstitial
	 * compare it with settings.getTotalAdCount() as a cap.
	 */
	public int currentAdDisplayCount = 0;

	Intent intent;
	Activity act;
	boolean isFinished;
	Settings settings;

	public static Context sContext;

	Map<String, Object> properties;

	private ArrayList<UniversalAdListener> universalAdListener = new ArrayList<UniversalAdListener>();

	public final String mAppWallUnitId = "57809";

	com.google.android.gms.ads.InterstitialAd mInterstitialAd;

	@Override
	public void onCreate()
	{
		super.onCreate();
		Logger.e(TAG, "onCreate");

		_appInstance = this;

		initPendingTransactions();

		// Wrapping with AppTheme means views and dialogs built from sContext take the app theme,
		// even when the caller has no activity.
		sContext = new ContextThemeWrapper(this, R.style.AppTheme);

		Fabric.with(this, new Crashlytics());

		settings = Settings.getInstance(sContext);
		universalAdListener.clear();
		currentAdDisplayCount = 0;

		if (Comman.isStoreVersion(sContext))
		{
			MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
		}
	}

	public void initPendingTransactions()
	{

		// The null check keeps repeated calls from scheduling a second copy of the loop.
		if (_checkPendingRunnable == null)
		{
			_checkPendingRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					// Reschedules itself every 10 seconds
					mHandler.postDelayed(_checkPendingRunnable, 10000L);
				}
			};
			mHandler.postDelayed(_checkPendingRunnable, 10000L);
		}
	}

	public static RewardApplication getApplication()
	{
		return _appInstance;
	}

	@Override
	public void onTerminate()
	{
		isAppRunning = false;
		// Android calls onTerminate only in emulated process environments, so on real devices this
		// cleanup does not run.
		if (interstitialAd_fb != null)
			interstitialAd_fb.destroy();

		super.onTerminate();
	}

	public void showRechargeDialog(Activity activity, String amount)
	{
		HungamaAlertDialog dialog = new HungamaAlertDialog(activity);
		dialog.setTitle("Info");
		// An amount of "50" yields "You need a minimum of " + the rupee symbol + "50 in your
		// wallet to recharge.".
		dialog.setMsg("You need a minimum of " + Constants.RUPPEE_SYMBOL + amount + " in your wallet to recharge.");
		dialog.setPositiveButton("Earn More Money", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					dialog.dismiss();
				} catch (Exception e)
				{

				}
			}
		});
		// With cancel and outside touch turned off, the positive button is the only way to close
		// the dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setView(null);
		dialog.show();
	}

	public void showDialogWithExit(final Activity t_ParentActivity, String str_Msg, String str_title, final boolean isExit)
	{
		HungamaAlertDialog dialog = new HungamaAlertDialog(t_ParentActivity);

		// A null title leaves the dialog's own default title untouched.
		if (str_title != null)
			dialog.setTitle(str_title);

		dialog.setMsg(str_Msg);
		dialog.setPositiveButton("Earn More Money", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					dialog.dismiss();
					// The parent activity is finished only after the dialog is dismissed, and only
					// when the caller asked for an exit.
					if (isExit)
						t_ParentActivity.finish();
				} catch (Exception e)
				{

				}
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setView(null);
		dialog.show();
	}

	// ///////////////////////////// AD RELATED CODE...................

	public void addUniversalAdListener(UniversalAdListener listener)
	{
		universalAdListener.add(listener);
	}

	public void removeUniversalAdListener(UniversalAdListener listener)
	{
		universalAdListener.remove(listener);
	}

	public boolean isFirstBanner = false;
	public boolean reLoadAdAFterFailed = true;

	public void setUpAd()
	{
		// Any type other than NONE needs all three conditions: ads enabled ("0"), a store build
		// and applyStore "1"; failing any of them gives NONE.
		if (settings.getAdDisable().equalsIgnoreCase("0"))
		{
			String randomAd = settings.getRandomAd();
			if (Comman.isStoreVersion(sContext))
			{
				if (settings.getApplyStore().equalsIgnoreCase("1"))
				{
					Logger.e("randomAd:", "" + randomAd);
					if (randomAd.equalsIgnoreCase(Constants.AD_AM))
					{
						currentAdType = Constants.AdType.ADMOB;

					} else if (randomAd.equalsIgnoreCase(Constants.AD_FB))
					{
						currentAdType = Constants.AdType.FB;

					}
					else if (randomAd.equalsIgnoreCase(Constants.AD_UC))
					{
						currentAdType = Constants.AdType.UC;

					} else if (randomAd.equalsIgnoreCase(Constants.AD_SA))
					{
						currentAdType = Constants.AdType.STARTAPP;

					} else if (randomAd.equalsIgnoreCase(Constants.AD_IM))
					{
						currentAdType = Constants.AdType.INMOBI;

					} else
						currentAdType = Constants.AdType.NONE;

				}
				else
					currentAdType = Constants.AdType.NONE;
			} else
				currentAdType = Constants.AdType.NONE;
			Logger.e("type ", currentAdType.toString() + "");
		} else
			currentAdType = Constants.AdType.NONE;

		// Only AdMob gets an interstitial object here, so requestNewInterstitial for ADMOB needs
		// setUpAd to have run first or mInterstitialAd is null.
		if (currentAdType == Constants.AdType.ADMOB)
		{
			mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(sContext);
			mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		}

	}

	public void requestBanner(final AdView adView, final LinearLayout adContainer)
	{
		if (currentAdType == Constants.AdType.ADMOB)
		{
			if (adView != null)
			{
				adRequestBuilder = new AdRequest.Builder();
				adView.loadAd(adRequestBuilder.build());
			}
		} else if (currentAdType == Constants.AdType.FB)
		{
			if ((adContainer != null) && (!TextUtils.isEmpty(Constants.FB_ID_BANNER)))
			{
				// A new Facebook AdView is added on every call, so calling this twice with the
				// same container adds a second banner.
				com.facebook.ads.AdView adViewFb = new com.facebook.ads.AdView(this, Constants.FB_ID_BANNER,
						com.facebook.ads.AdSize.BANNER_320_50);

				adContainer.addView(adViewFb);
				adViewFb.loadAd();
			}
		} else
		{
			if (adContainer != null)
				adContainer.setVisibility(View.GONE);
			if (adView != null)
				adView.setVisibility(View.GONE);
		}
	}

	public void requestNewInterstitial(boolean isForceForInpage)
	{
		Logger.e("currentAdDisplayCount", "" + currentAdDisplayCount);
		Logger.e("settings.getTotalAdCount()", "" + settings.getTotalAdCount());
		Logger.e("currentAdType", "" + currentAdType);

		if (settings.getAdDisable().equalsIgnoreCase("1"))
		{
			return;
		}
		// With a cap of 3 and 3 ads shown, a forced request sets the count to 2, which lets
		// showInterstitial pass its check once more before the count is back at 3; without force,
		// nothing is loaded.
		if (settings.getTotalAdCount() <= currentAdDisplayCount)
		{
			if (isForceForInpage)
			{
				currentAdDisplayCount = settings.getTotalAdCount() - 1;
				Logger.e("currentAdDisplayCount Chantge :", "" + currentAdDisplayCount);
			} else
				return;
		}

		if (currentAdType == Constants.AdType.ADMOB)
		{
			adRequestBuilder = new AdRequest.Builder();

			mInterstitialAd.loadAd(adRequestBuilder.build());
			// Each load installs a fresh listener that loops over the shared list; a listener must
			// not add or remove itself inside a callback, since the for-each loop would throw
			// ConcurrentModificationException.
			mInterstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{

					Logger.e("admob onAdLoaded", "onAdLoaded");
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							listener.onAdLoaded();
						}
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					Logger.e("admob onAdFailedToLoad", "onAdFailedToLoad" + errorCode);
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							listener.onAdFailedToLoad(errorCode);
						}
					}
				}

				@Override
				public void onAdClosed()
				{
					Logger.e("admob onAdClosed", "onAdClosed");
					// Stored navigation runs before listeners hear onAdClosed, so a listener sees
					// the new activity already started.
					closedAd();
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							listener.onAdClosed();
						}

					}
				}
			});
		} else if (currentAdType == Constants.AdType.FB)
		{
			// The previous Facebook interstitial is destroyed before replacement, so at most one
			// is held at a time.
			if (interstitialAd_fb != null)
				interstitialAd_fb.destroy();
			interstitialAd_fb = new InterstitialAd(this, Constants.FB_ID);
			Logger.e("load ad", "FB");
			interstitialAd_fb.setAdListener(new InterstitialAdListener()
			{

				@Override
				public void onInterstitialDisplayed(Ad ad)
				{
				}

				@Override
				public void onInterstitialDismissed(Ad ad)
				{
					closedAd();
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							listener.onAdClosed();
						}
					}
				}

				@Override
				public void onError(Ad ad, com.facebook.ads.AdError error)
				{
					Logger.e("fb onError", "onError" + error.getErrorMessage());
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							// Facebook errors go through the same onAdFailedToLoad path as AdMob's
							// integer error codes, so listeners receive codes from both networks
							// through one method.
							listener.onAdFailedToLoad(error.getErrorCode());
						}
					}
				}

				@Override
				public void onAdLoaded(Ad ad)
				{
					Logger.e("fb onAdLoaded", "onAdLoaded");
					if (universalAdListener != null && universalAdListener.size() > 0)
					{
						for (UniversalAdListener listener : universalAdListener)
						{
							listener.onAdLoaded();
						}
					}
				}

				@Override
				public void onAdClicked(Ad ad)
				{
				}

				@Override
				public void onLoggingImpression(Ad ad)
				{
				}
			});

			interstitialAd_fb.loadAd();
		}

	}

	/**
	 * This runs from both networks' dismiss callbacks, and from showInterstitial when no ad is
	 * shown. It only finishes the activity if it is not already finishing.
	 */
	private void closedAd()
	{
		if (intent != null)
			act.startActivity(intent);
		if (isFinished && act != null)
		{
			if (!act.isFinishing())
				act.finish();
		}
	}

	public boolean isDisable()
	{
		if (currentAdType == Constants.AdType.NONE)
			return true;
		else
			return false;
	}

	public boolean isAdLoaded()
	{
		// Only ADMOB and FB can report a loaded ad; every other type returns false, and
		// showInterstitial then navigates at once.
		if (currentAdType == Constants.AdType.ADMOB)
		{
			if (mInterstitialAd != null && mInterstitialAd
					.isLoaded())
			{
				return true;
			}
		} else if (currentAdType == Constants.AdType.FB)
		{
			if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded())
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * The activity, intent and finish flag are kept so closedAd can navigate after the user
	 * dismisses the ad. A later call overwrites them. With ads off, the cap reached or no ad
	 * loaded, it navigates at once.
	 */
	public void showInterstitial(Activity act, Intent intent, boolean isFinished)
	{
		this.intent = intent;
		this.act = act;
		this.isFinished = isFinished;


		try
		{
			if (settings.getAdDisable().equalsIgnoreCase("1"))
			{
				closedAd();
				return;
			}
			// The count rises before show() is called, so a shown ad counts toward the cap even
			// though its dismissal is still to come.
			if (settings.getTotalAdCount() <= currentAdDisplayCount || !isAdLoaded())
			{
				closedAd();
				return;
			} else
				currentAdDisplayCount++;
			if (currentAdType == Constants.AdType.ADMOB)
			{
				if (mInterstitialAd != null && mInterstitialAd.isLoaded())
					mInterstitialAd.show();
			} else if (currentAdType == Constants.AdType.FB)
			{
				if (interstitialAd_fb != null && interstitialAd_fb.isAdLoaded())
					interstitialAd_fb.show();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	protected int userClickCount;
	protected long lastAdTime;

	public void incrementUserClickCounter()
	{
		userClickCount++;
		Logger.e("needToShowAd", "incrementUserClickCounter:" + userClickCount);
	}

	/**
	 * Returns true when enough time has passed or enough clicks have built up, and resets both
	 * counters on true. lastAdTime starts at 0, so the first call always passes on time. With
	 * freqTime "60000" and freqCount "5", a call 30 seconds after the last ad with 5 clicks passes
	 * on clicks, and with 4 clicks it returns false.
	 */
	public boolean needToShowAd()
	{
		long now = System.currentTimeMillis();
		long diff = now - lastAdTime;

		// Both settings values must be numeric strings; otherwise the parse throws
		// NumberFormatException to the caller.
		long freqTimeMillis = Long.parseLong(settings.getFreqTime());
		int click = Integer.parseInt(settings.getFreqCount());

		Logger.e("needToShowAd", "diff:" + diff);
		Logger.e("needToShowAd", "userClickCount:" + userClickCount);

		if (diff >= freqTimeMillis)
		{
			lastAdTime = now;
			userClickCount = 0;
			Logger.e("needToShowAd", "Time true");
			return true;
		} else if (userClickCount >= click)
		{
			userClickCount = 0;
			lastAdTime = now;
			Logger.e("needToShowAd", "click true");
			return true;
		} else
		{
			Logger.e("needToShowAd", "false");
			return false;
		}
	}



	public void initializeMintegral()
	{
	}

	public void openWall(Context context)
	{

	}

	public void preloadWall(Context context) {

	}

}
