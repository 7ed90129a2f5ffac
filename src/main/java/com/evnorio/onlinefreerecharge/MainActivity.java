/*
 * Runs the app's home screen: a navigation drawer, a bottom bar that switches between two
 * offer-list fragments, a check-in banner, a wallet balance shown in the toolbar, and banner and
 * interstitial ads. onCreate calls loadInitialData directly when cached user info already carries
 * a settings model; otherwise initializeData first fetches the user's details, stores them in
 * Settings and UserInfoManager, and then calls loadInitialData. loadInitialData builds the drawer
 * items on a background task, wires the listeners, requests ads, and creates or recovers the tab
 * fragments. Most navigation actions share one gate: if an interstitial is loaded, not disabled
 * and due, the target intent goes to showInterstitial; otherwise the click counter is incremented
 * and the activity is started directly. Notifier events refresh the drawer or the balance, and
 * onDestroy unregisters the listeners and resets shared flags on RewardApplication.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Fragments.FeaturedOffersFragment;
import com.evnorio.onlinefreerecharge.Fragments.NavigationDrawerFragment;
import com.evnorio.onlinefreerecharge.Fragments.OnGoingListFragment;
import com.evnorio.onlinefreerecharge.Model.DrawerItem;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Model.UserBalance;
import com.evnorio.onlinefreerecharge.Model.UserInfo;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.HungamaAlertDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.Utils.UniversalAdListener;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.IEventListener;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.List;

public  class MainActivity extends BaseActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks , IEventListener, UniversalAdListener {

	private static final String TAG = "MainActivity";
	/**
	 * Current toolbar title. setTitle stores it, onResume reapplies it, and the drawer callback
	 * restores it when it is not asked for the previous title.
	 */
	public CharSequence mTitle;
	/**
	 * Activity title captured once in onCreate. The drawer callback shows it when usePreviousTitle
	 * is true.
	 */
	private CharSequence mDrawerTitle;
	/**
	 * Package-install receiver. It is created and registered only on API 26 and above, so
	 * onDestroy unregisters it only when it is non-null.
	 */
	InstallReceiver receiver;

	OnGoingListFragment onGoingListFragment ;
	FeaturedOffersFragment featuredOffersFragment;
	/**
	 * Kept because loadInitialData may run later, from the user-detail network callback, and still
	 * needs to know whether to create the fragments or recover restored ones.
	 */
	Bundle savedInstanceState;
	TextView txt_checkin;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment navigationDrawerFragment;
	private DrawerLayout mDrawerLayout;
	private Settings settings;
	private Toolbar toolbar;
	FragmentManager mFragmentManager;
	/**
	 * Filled by the category task. The positions the drawer reports index into this list, and each
	 * item carries the catId that decides the action.
	 */
	private List<DrawerItem> drawerItemList;
	/**
	 * Set by the AyetSdk callbacks; stays false until one of them reports success.
	 */
	private boolean isInitialize;
	/**
	 * Fragment currently shown in the bottom-bar area; hideShowFragment hides it when the other
	 * tab is picked.
	 */
	Fragment mFragment;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem menuItem = menu.findItem(R.id.action_wallet);
		// Replaces the wallet item with a custom layout showing the balance, so the click listener
		// is set on that layout rather than handled in onOptionsItemSelected.
		MenuItemCompat.setActionView(menuItem, R.layout.menuitem_layout);
		View actionView = MenuItemCompat.getActionView(menuItem);
		TextView txtPoint = (TextView) actionView.findViewById(R.id.tvRupeeLeftDrawer);
		actionView.findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(MainActivity.this , MyWalletActivity.class);
					// Shared ad gate. The wallet intent is handed to showInterstitial only when an
					// ad is loaded, ads are not disabled and one is due; otherwise the tap is
					// counted and the wallet opens at once.
					if(RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()){
						RewardApplication.getApplication().showInterstitial(MainActivity.this,intent,false);
					}else {
						RewardApplication.getApplication().incrementUserClickCounter();
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Custom asset font so the rupee string resource renders in the balance label.
		Typeface type = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
		txtPoint.setTypeface(type);
		// Reads the balance from Settings each time the menu is built, so refreshOptionMenu
		// redraws it with whatever getUserBalance last stored.
		txtPoint.setText(getResources().getString(R.string.rs)+" "+settings.getPoints());
		return true;
	}

	public void refreshOptionMenu(){
		// Makes the system call onCreateOptionsMenu again, which rereads the points from Settings.
		invalidateOptionsMenu();
	}

	private void registerEventListener() {
		// Subscribes to notifier 3. Each registration must be paired with unregisterEventListener
		// in onDestroy, or the notifier keeps a reference to a destroyed activity.
		NotifierFactory.getInstance().getNotifier(3).registerListener(this,1000);
	}

	private void unregisterEventListener() {
		NotifierFactory.getInstance().getNotifier(3).unRegisterListener(this);
	}

	@Override
	public int eventNotify(int eventType, Object value) {
		Logger.e("eventNotify","HomeFragment: eventNotify eventType: "+eventType);
		switch (eventType) {
			case 32: // login success
				Logger.e("EVENT_LOGIN_SUCCESS","HomeFragment: eventNotify EVENT_LOGIN_SUCCESS: ");
				// The drawer update is posted to the UI thread because it touches views.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(navigationDrawerFragment != null){
							navigationDrawerFragment.updateInfo();
						}
					}
				});
				return 2;
			case 54: // money added, refresh the balance
				// getUserBalance posts its own UI updates, so no runOnUiThread is needed here.
				getUserBalance();
				break;
		}
		return 3;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open drawer. Otherwise the activity finishes outright, because both
		// tab fragments sit on the back stack and default back handling would pop them one at a
		// time.
		if (navigationDrawerFragment != null && mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			finish();
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
        try {
            getSupportActionBar().setTitle(mTitle);
            // A today_check_in of "0" shows the check-in banner and starts it blinking; any other
            // value hides it.
            if (UserInfoManager.getInstance().getUserInfo().getToday_check_in().equalsIgnoreCase("0")){
                findViewById(R.id.ll_checkin).setVisibility(View.VISIBLE);
                blinkView(txt_checkin);
            } else {
                findViewById(R.id.ll_checkin).setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

		// Runs after the check-in block, even when that block throws.
		displayPendingDlg();
	}

	private void displayPendingDlg() {
		try {
			// Delayed one second after resume. Each flag on RewardApplication is cleared before
			// its dialog or snackbar is shown, so one setting of a flag shows one message.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (RewardApplication.getApplication().isRechargeDone) {
							RewardApplication.getApplication().isRechargeDone = false;
							showDialog();
						}

						if (RewardApplication.getApplication().isCheckInDone) {
							RewardApplication.getApplication().isCheckInDone = false;
							showSnackBar();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			},1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showSnackBar() {
		try {
			// The check-in string holds '#'-separated amounts, and the entry at the current
			// check-in count is shown. For "5#10#15" with count 1, the text ends in "10". An index
			// past the end is caught below.
			String[] checkingSring = settings.getCheckingString().split("#");
			Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_main_swipe_refresh_layout), "Check In tomorrow to get Rs. " + checkingSring[settings.getCheckeInCount()], Snackbar.LENGTH_LONG)
					.setAction("Ok", new View.OnClickListener() {
						@Override
						public void onClick(View view) {

						}
					});

			snackbar.setActionTextColor(Color.WHITE);
			snackbar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendGCMCId() {
        try{

            // Sends the current Firebase token to the server through MyFirebaseInstanceIDService;
            // any exception is only printed.
            MyFirebaseInstanceIDService.sendRegistrationToServer(this, FirebaseInstanceId.getInstance().getToken());

		}
			catch (Exception e){
            e.printStackTrace();
			}
	}



	/**
	 * Sends a stored referrer id to the server. The id is cleared only when the response code is
	 * "1", so after a failure or any other code it is sent again the next time loadInitialData
	 * runs on a non-first launch.
	 */
	private void setRefereToServer(final Context context) {
		final Settings settings = Settings.getInstance(context);
		String refererId = settings.getReferrelId();
		if (TextUtils.isEmpty(refererId)) {
			return;
		}
		// The encoded id, not the raw one, is what addReferrerMoneyService receives, together with
		// the device id.
		refererId = Comman.getEncodedValue(refererId);
		RewardManager rewardManager = new RewardManager(context);
		rewardManager.addReferrerMoneyService(refererId, Comman.getDeviceId(context), new CommunicationManager.CommunicationListnerNew() {
			@Override
			public void onStartLoading() {

			}

			@Override
			public void onSuccess(IModel response, int requestId) {
				IModelBase baseData = (IModelBase) response;
				if (baseData != null && baseData.getCode().equalsIgnoreCase("1")) {

					settings.setReferrelId(null);
				}
			}

			@Override
			public void onFail(WebServiceError error) {

			}
		});
	}

	/**
	 * Called when the activity is about to be destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e("onDestroy", "onDestroy");
		try {
			// The receiver exists only on API 26+, and unregistering can throw, so it is guarded
			// and caught.
			if (null != receiver)
				unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Resets application-wide session state so the next launch starts with no running flag, no
		// displayed-ad count and no pending recharge dialog.
		RewardApplication.isAppRunning = false;
		RewardApplication.getApplication().currentAdDisplayCount=0;
		RewardApplication.isRechargeDone = false;
		try {
			clearBackStack();
			// On the first session's destroy, if the user has never checked in, the check-in time
			// is set one second ahead and an alarm is scheduled. The first-time flag is then
			// cleared so this happens only once.
			if (settings.getIS_FIRST_TIME()) {

				if (settings.getCheckeInCount()==0) {
					settings.setCheckedInTime(System.currentTimeMillis() + 1000);
					Comman.setAlarm(this);
				}
				settings.setIS_FIRST_TIME(false);
			}
			Logger.e("RewardApplication.isAppRunning" + RewardApplication.isAppRunning);
            // Pairs with registerEventListener and addUniversalAdListener in loadInitialData. Both
            // removals sit inside the try, so a failure earlier in the block skips them.
            unregisterEventListener();
            RewardApplication.getApplication().removeUniversalAdListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(final int position,
			boolean doRestoreState, boolean usePreviousTitle) {

		Logger.e("position=", position + "");
		// Dispatch uses the item's catId, not the position, because items 2 and 4 are included
		// only conditionally. For example, without item 2 the list is 1,3,4,5,… and position 1
		// maps to catId 3.
		int catId = Integer.parseInt(drawerItemList.get(position).getCatId());
		// When the drawer is restoring state, only the title changes and no action runs.
		if (!doRestoreState) {
			if (catId == 1) {
				// catId 1 is the current screen, so nothing opens.
				Logger.e(TAG, "In Default");
			} else if (catId == 2) {
				RewardApplication.getApplication().incrementUserClickCounter();
				// catId 2 opens the wall preloaded by initializeMintegral, with no interstitial
				// gate.
				RewardApplication.getApplication().openWall(MainActivity.this);
			} else if(catId==3) {
				Intent intent = new Intent(MainActivity.this, RechargeActivityNew.class);
				if(RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()){
					RewardApplication.getApplication().showInterstitial(MainActivity.this,intent,false);
				}else {
					RewardApplication.getApplication().incrementUserClickCounter();
					startActivity(intent);
				}
			}else if(catId==4) {
				Intent intent = new Intent(MainActivity.this, RefererActivity.class);
				if(RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()){
					RewardApplication.getApplication().showInterstitial(MainActivity.this,intent,false);
				}else {
					RewardApplication.getApplication().incrementUserClickCounter();
					startActivity(intent);
				}
			} else if(catId==5) {
				RewardApplication.getApplication().incrementUserClickCounter();
				// When the rate popup setting is "1", the reward rate dialog is shown; otherwise
				// the RatingDialog is.
				if(settings.getRate_popup().equalsIgnoreCase("1")){
					showRateDialog();
				} else {
					showDialog();
				}

			} else if(catId==6) {
				RewardApplication.getApplication().incrementUserClickCounter();
				shareApp();
			} else if(catId==7) {
				Intent intent = new Intent(MainActivity.this, ContactUsActivity.class);
				// The contact screen receives the drawer item's own name as its title.
				intent.putExtra("title",drawerItemList.get(position).getCatName());
				if(RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()){
					RewardApplication.getApplication().showInterstitial(MainActivity.this,intent,false);
				}else {
					RewardApplication.getApplication().incrementUserClickCounter();
					startActivity(intent);
				}
			}

		} else {
			if (usePreviousTitle)
				getSupportActionBar().setTitle(mDrawerTitle);
			else
				getSupportActionBar().setTitle(mTitle);
		}
	}

	private void getUserBalance() {
		RewardManager manager = new RewardManager(this);
		manager.getUserBalanceService(settings.getUserId(), new CommunicationManager.CommunicationListnerNew() {
			@Override
			public void onStartLoading() {

			}

			@Override
			public void onSuccess(final IModel response, int requestId) {
				IModelBase baseData = (IModelBase) response;
				// Updates happen only for response code "1"; failures and other codes leave the
				// old balance in place.
				if (baseData != null && baseData.getCode().equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Assumes a code-"1" response is a UserBalance. The balance is written
							// to Settings and to the cached UserInfo, the menu is redrawn, and
							// notifier 4 is told of the change.
							UserBalance userBalance =  (UserBalance) response;
							settings.setPoints(userBalance.getCurrent_balance());
							UserInfoManager.getInstance().getUserInfo().setUser_current_balance(userBalance.getCurrent_balance());
							refreshOptionMenu();
							NotifierFactory.getInstance().getNotifier(4).eventNotify(56, "");
						}
					});
				}
			}

			@Override
			public void onFail(WebServiceError error) {

			}
		});

	}



	@Override
	public void setTitle(CharSequence title) {
		// Keeps mTitle in sync so onResume and the drawer callback can reapply the same title.
		mTitle = title;
        getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored for loadInitialData, which may run after an asynchronous callback.
		this.savedInstanceState = savedInstanceState;
		settings = Settings.getInstance(this);
		// Called before setContentView. It runs synchronously here, because runOnUiThread executes
		// at once when called on the UI thread.
		initializeAyeStudio();
		setContentView(R.layout.activity_main_main);
		// Resets the session's ad counters and allows one reload after a failed ad load.
		RewardApplication.isAppRunning = true;
		RewardApplication.getApplication().userClickCount=0;
        RewardApplication.getApplication().lastAdTime=0;
		RewardApplication.getApplication().reLoadAdAFterFailed=true;
		Comman.cancelAllNotification(this);
		mFragmentManager = getSupportFragmentManager();
		txt_checkin = (TextView) findViewById(R.id.txt_checkin);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(true);

		// Both titles start as the activity's own title.
		mTitle = mDrawerTitle = getTitle();

		navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navigation_drawer);

		drawerItemList = new ArrayList<DrawerItem>();
        findViewById(R.id.ll_checkin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardApplication.getApplication().incrementUserClickCounter();
				Intent intent = new Intent(MainActivity.this , CheckInActivity.class);
				startActivity(intent);
            }
        });
		// Cached user info with settings means the server data is already present, so setup runs
		// immediately; otherwise initializeData fetches it first.
		if (UserInfoManager.getInstance().getUserInfoFirstTime()!=null && UserInfoManager.getInstance().getUserInfoFirstTime().getSettingsModel() != null) {
			loadInitialData();
		} else {
			initializeData();
		}

		// On API 26 and above, manifest receivers no longer get most implicit broadcasts, so
		// package-added events are received through a runtime registration that lasts until
		// onDestroy.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
			intentFilter.addDataScheme("package");
			receiver = new InstallReceiver();
			registerReceiver(receiver, intentFilter);
		}

	}

	private void loadInitialData() {
		// Builds the drawer items off the UI thread; onPostExecute then sets up the drawer with
		// them.
		category task=new category();
		task.execute("");
        // Reads the cached settings model, so it can run only after user info is loaded, as in
        // both calls to loadInitialData.
        initializeWithUpgrate();

		initializeMintegral();

			sendGCMCId();

		Logger.e("appVerstion: "+Comman.appVerstion(this));

		// The referrer is reported only after the first session, since onDestroy clears
		// IS_FIRST_TIME.
		if (!settings.getIS_FIRST_TIME()) {
			setRefereToServer(this);
		}

		BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);

		registerEventListener();
		navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {
				// If no tab is recorded yet, the other tab is assumed visible and is hidden. For
				// example, tapping item 1 hides the ongoing list, shows the featured offers and
				// records the featured fragment as current.
				switch (item.getItemId()) {
					case R.id.action_item1:
						if(mFragment == null){
							mFragment = onGoingListFragment;
						}
						hideShowFragment(mFragment,featuredOffersFragment);
						mFragment = featuredOffersFragment;
						break;
					case R.id.action_item2:
						if(mFragment == null){
							mFragment = featuredOffersFragment;
						}
						hideShowFragment(mFragment,onGoingListFragment);
						mFragment = onGoingListFragment;
						break;
				}
				return true;
			}
		});


		// Subscribes this activity to onAdLoaded, onAdFailedToLoad and onAdClosed; it is removed
		// in onDestroy.
		RewardApplication.getApplication().addUniversalAdListener(this);
        loadInterstital();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		LinearLayout AdContainer1 = (LinearLayout) findViewById(R.id.AdContainer1);
		// A banner is requested only when the network is available.
		if(Comman.isNetworkAvailable(this)){
		    RewardApplication.getApplication().requestBanner(mAdView,AdContainer1);
		}
        String[] checkingSring = settings.getCheckingString().split("#");
        // An out-of-range check-in count resets the count to 0 and retries. For "5#10" with count
        // 2, index 2 throws, the count becomes 0 and the text shows 5.
        try {
            txt_checkin.setText("Click here for Check In to get " + Constants.RUPPEE_SYMBOL + checkingSring[settings.getCheckeInCount()]);
        } catch (Exception e) {
            settings.setCheckeInCount(0);
            txt_checkin.setText("Click here for Check In to get " + Constants.RUPPEE_SYMBOL + checkingSring[settings.getCheckeInCount()]);
        }
		// On a fresh start both fragments are created. After recreation, the restored instances
		// are found by type in the fragment manager so no duplicate fragments are added.
		if(savedInstanceState == null){
			createFragments();
		}else {
			List<Fragment> fragments = mFragmentManager.getFragments();
			for(int i = 0 ;i<fragments.size();i++){
				if(fragments.get(i) instanceof FeaturedOffersFragment){
					featuredOffersFragment = ((FeaturedOffersFragment) fragments.get(i));
				}else if(fragments.get(i) instanceof OnGoingListFragment){
					onGoingListFragment = ((OnGoingListFragment) fragments.get(i));
				}
			}
		}
		// Handles extras on the launching intent; onNewIntent covers intents that arrive later.
		manageDeepLink(getIntent());

	}

	private void initializeData() {
		// Runs only when the network is available and the user is logged in.
		if(Comman.isNetworkAvailable(this)) {

			if(settings.getIsLoggedIn()) {
				RewardManager rewardManager = new RewardManager(this);
				rewardManager.getUserDetailService(settings.getUserId(), new CommunicationManager.CommunicationListnerNew() {
					@Override
					public void onStartLoading() {

					}

					@Override
					public void onSuccess(IModel response, int requestId) {
						IModelBase baseData = (IModelBase) response;
						// On code "1", the user info is cached and its fields are copied into
						// Settings before loadInitialData runs. Any other code, and any failure,
						// finishes the activity.
						if (baseData != null && baseData.getCode().equalsIgnoreCase("1")) {
							UserInfo userInfo = (UserInfo) response;
							UserInfoManager.getInstance().setUserInfo(userInfo);
							settings.setPoints(userInfo.getUser_current_balance());
							settings.setCheckingString(userInfo.getSettingsModel().getCheck_in());
							settings.setUserId(userInfo.getUser_id());
							settings.setEmail(userInfo.getEmail());
							settings.setMobile(userInfo.getMobile_no());
							if (!TextUtils.isEmpty(userInfo.getProfile_pic_path())) {
								settings.setPicPath(userInfo.getProfile_pic_path());
							}
							settings.setReferrelLink(userInfo.getReferrer_link());
							// Integer.parseInt throws on a non-numeric count or ad total, and that
							// exception is not caught in this callback.
							settings.setCheckeInCount(Integer.parseInt(userInfo.getCheck_in_count()));
							settings.setTotalAdCount(Integer.parseInt(userInfo.getSettingsModel().getTotal_ad_count()));
							settings.setAdFlag(userInfo.getSettingsModel().getAd_flag());
							settings.setApplyStore(userInfo.getSettingsModel().getApply_playstore());
							settings.setIsRandom(userInfo.getSettingsModel().getIs_random());
							settings.setAdDisable(userInfo.getSettingsModel().getAd_disable());
							loadInitialData();
						} else {
							finish();
						}
					}

					@Override
					public void onFail(WebServiceError error) {
						finish();
					}
				});
			}
		}
	}

	private void loadInterstital() {
	    // Picks a random ad source, sets up the ad, then requests a new interstitial. It runs at
	    // load, after an ad closes, and once after a failure.
	    Comman.getRandomAd(this,true);
        RewardApplication.getApplication().setUpAd();
        RewardApplication.getApplication().requestNewInterstitial(false);
    }

	private void initializeWithUpgrate() {
		try {
			// Compares the installed version with the server's app_version as integers. A parse
			// failure or missing settings is caught, and then no dialog appears.
			if (Integer.parseInt(Comman.appVerstion(this)) < Integer.parseInt(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getApp_version())) {
				// A force_update of "1" makes the update mandatory.
				if(!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getForce_update()) && UserInfoManager.getInstance().getUserInfo().getSettingsModel().getForce_update().equalsIgnoreCase("1")){
					showUpdateDialog(true);
				}else {
					showUpdateDialog(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shareApp() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "Free Mobile Recharge");
		i.putExtra(
				Intent.EXTRA_TEXT,
				"Get" + getResources().getString(R.string.app_name)
						+ "- The App which give you Free Mobile Recharges Upto "+ Constants.RUPPEE_SYMBOL+"200. Download it here - "
						+ "http://play.google.com/store/apps/details?id="
						+ getPackageName());
		// Wraps the share intent in a chooser titled with the app name; a failure to start it is
		// only printed.
		Intent openInChooser = Intent.createChooser(i, "Invite your friends to "
				+ getString(R.string.app_name));

		try {
			startActivity(openInChooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showRateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rate and Earn " + Constants.RUPPEE_SYMBOL + settings.getRate_money());
		// The message includes the user's id and the reward amount from Settings.
		builder.setMessage(Html.fromHtml("Rate us 5 star and post good comment, you will earn Rs." + settings.getRate_money() + ". <br /> <br /> <b>Please do not forgot to write your id " + settings.getUserId() + " in comment.</b>. <br /> <br /> You will get money credited in next 24 to 48 hours"));
		builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				try {
					// Tries the store app's market scheme first; if no activity handles it, the
					// web store URL is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
		builder.show();
	}

	/**
	 * p_MandatoryUpdate = false means no mandatory update, true means mandatory
	 * update.
	 */
	private void showUpdateDialog(final boolean p_MandatoryUpdate) {
		HungamaAlertDialog alert = new HungamaAlertDialog(this);
		alert.setTitle("Update Available");
		// A mandatory update gets stronger wording, no Later button, cannot be cancelled, and
		// finishes the activity after Update is tapped.
		if (!p_MandatoryUpdate) {
			alert.setMsg("There is a new Update of " + getString(R.string.app_name) + " available on the Store.");
		} else {
			alert.setMsg("There is a new Update of " + getString(R.string.app_name)
					+ " available on the Store. Please update to continue using the application.");
		}

		alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				if (p_MandatoryUpdate) {
					finish();
				}
			}
		});

		if (!p_MandatoryUpdate) {
			alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			alert.setCancelable(false);
		}
		alert.setCanceledOnTouchOutside(false);
		alert.setView(null);
		alert.show();
	}

	private void removeFragment(Fragment fragment){
		// commitAllowingStateLoss lets the removal go through even after the state is saved.
		mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
	}

	private void addHideFragment(Fragment fragment){
		try {
			// Adds and hides in one transaction, so the fragment is attached but never shown until
			// hideShowFragment reveals it.
			mFragmentManager.beginTransaction().add(R.id.frame_layout, fragment).addToBackStack(null).hide(fragment).commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideShowFragment(Fragment hideFragment , Fragment showFragment){
		try {
			// Both changes share one transaction, so the switch happens in a single step.
			mFragmentManager.beginTransaction().hide(hideFragment).show(showFragment).commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void createFragments(){
		if(featuredOffersFragment == null){
			featuredOffersFragment = new FeaturedOffersFragment();
		}
		if(onGoingListFragment ==null ){
			onGoingListFragment = new OnGoingListFragment();
		}
		// The ongoing list is added hidden and the featured offers added visible, and mFragment
		// records featured to match. Both transactions go on the back stack that clearBackStack
		// pops in onDestroy.
		addHideFragment(onGoingListFragment);
		mFragmentManager.beginTransaction().add(R.id.frame_layout , featuredOffersFragment).addToBackStack(null).commitAllowingStateLoss();
		mFragment = featuredOffersFragment;
	}



	private void clearBackStack() {
		try {
			// popBackStackImmediate acts synchronously, so the entry count falls each pass and the
			// loop ends at zero.
			while (mFragmentManager.getBackStackEntryCount() != 0) {
				mFragmentManager.popBackStackImmediate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void blinkView(View v){
		// Fades from transparent to opaque over 500 ms, then reverses, repeating forever after a
		// 20 ms start offset, so the view pulses about once per second.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setStartOffset(20);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		v.startAnimation(alphaAnimation);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Applies the same deep-link handling to intents delivered to an already running activity.
		manageDeepLink(intent);
	}

	public void manageDeepLink(Intent intent) {
		Logger.e("manageDeepLink","manageDeepLink");
		if (intent.getExtras() != null) {
			Logger.e("manageDeepLink","PLAYER_MANDATORY_PARAMS");
			Bundle bundle = intent.getExtras();
			// An isCheckedIn extra simulates a tap on the check-in banner, which opens
			// CheckInActivity.
			if(bundle.containsKey("isCheckedIn")){
				findViewById(R.id.ll_checkin).performClick();
			}
			if(bundle.containsKey("display_rate")){
				// A display_rate extra shows the RatingDialog after a 500 ms delay.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							showDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 500);
			}
		}
	}


	@Override
	public void onAdLoaded() {
		// A successful load re-arms the single retry used by onAdFailedToLoad.
		RewardApplication.getApplication().reLoadAdAFterFailed = true;
	}

	@Override
	public void onAdFailedToLoad(int reason) {
		// Only the first failure since the last success reloads. The flag is cleared, so further
		// failures stop retrying until onAdLoaded sets it again.
		if(RewardApplication.getApplication().reLoadAdAFterFailed){
			RewardApplication.getApplication().reLoadAdAFterFailed = false;
			loadInterstital();
		}
	}

	@Override
	public void onAdClosed() {
		// Loads the next interstitial as soon as one closes, so an ad can be ready for the next
		// gated navigation.
		loadInterstital();
	}

    public void openProfileAct() {
        Intent intent = new Intent(this,ProfileActivity.class);
        if (RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()) {
            RewardApplication.getApplication().showInterstitial(this, intent, false);
        } else {
            RewardApplication.getApplication().incrementUserClickCounter();
            startActivity(intent);
        }
    }

    public void openDetailAct(Offer offerModel) {
        // Offers whose camp_type is "FB" open a page directly; every other offer opens the detail
        // screen with the offer as an extra, behind the interstitial gate.
        if (offerModel != null && offerModel.getCamp_type().equalsIgnoreCase("FB")) {
			openFBPage(offerModel.getCamp_redirect_link());
        } else {
            Intent intent = new Intent(this,OfferDTODetailActivity.class);
            intent.putExtra("offer",  offerModel);
            if(RewardApplication.getApplication().isAdLoaded() && !RewardApplication.getApplication().isDisable() && RewardApplication.getApplication().needToShowAd()){
                RewardApplication.getApplication().showInterstitial(this,intent,false);
            }else {
                RewardApplication.getApplication().incrementUserClickCounter();
                startActivity(intent);
            }
        }
    }

    public void showDialog() {
		// Feedback submitted through the dialog's form is only logged.
		new RatingDialog.Builder(this)
				.session(1)
				.threshold(3)
				.ratingBarColor(R.color.yellow)
				.playstoreUrl("https://play.google.com/store/apps/details?id=com.evnorio.onlinefreerecharge")
				.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
					@Override
					public void onFormSubmitted(String feedback) {
						Log.i(TAG, "Feedback:" + feedback);
					}
				}).build().show();
    }

    public void openFBPage(String redirectUrl){
        try {
            // Keeps the text after the last '-' as the page id. For "promo-page-12345" the id is
            // "12345"; with no dash, the whole string is kept.
            String[] arr = redirectUrl.split("-");
            redirectUrl = arr[arr.length-1];
        } catch (Exception e) {
            e.printStackTrace();
        }

			try {
				// Starts the URL from getFacebookPageURL. If that fails, the plain web URL is
				// tried, and a second failure is only printed.
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
				String facebookUrl = getFacebookPageURL(this,redirectUrl);
				Logger.e("facebookUrl",""+facebookUrl);
				facebookIntent.setData(Uri.parse(facebookUrl));
				startActivity(facebookIntent);
			} catch (Exception e) {
				try {
					String facebookUrl = "https://www.facebook.com/"+redirectUrl;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

    }

    //method to get the right URL to use in the intent
    public String getFacebookPageURL(Context context,String id) {
        String FACEBOOK_URL = "https://www.facebook.com/"+id;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.facebook.katana", 0);
            return "fb://page/" + id;
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

	private void openPush() {
		// Builds a notification from a fixed message and code. The display_rate extra is added
		// only when the message contains the recharge text or the code is "2".
		String message = "this is test";
		String codeMsg = "1";
		Intent intent;
		intent = new Intent(this, AlertActivity.class);
		intent.putExtra("message", message);
		intent.putExtra("code", codeMsg);
		if(message.contains("Recharge successfu") || codeMsg.equalsIgnoreCase("2")) {
			intent.putExtra("display_rate",true);
		}
		// FLAG_ONE_SHOT lets the pending intent be used only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ic_launcher);
		NotificationManager notificationManager =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// API 26 and above require a channel, and the builder below posts to the same "mobile-01"
		// id.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			String description = getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel("mobile-01", "free_mobile_recharge", importance);
			mChannel.setDescription(description);
			notificationManager.createNotificationChannel(mChannel);
		}

		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this,"mobile-01")
						.setSmallIcon(R.drawable.ic_launcher)
						.setLargeIcon(bitmap)
						.setContentTitle(getString(R.string.app_name))
						.setContentText(message)
						.setAutoCancel(true)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
						.setSound(defaultSoundUri)
						.setContentIntent(pendingIntent);
		// The time-based id usually differs from call to call, so a new notification does not
		// replace the previous one.
		notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
	}

	public boolean isSdkInitialize(){
		// Reflects the last AyetSdk callback; false until initialization reports success.
		return isInitialize;
	}
	private void initializeAyeStudio(){
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// Registers the user id with AyetSdk. Each callback records whether the
						// SDK is ready and tells the featured fragment whether to show the offer
						// wall. The null checks are needed because the fragments may not exist yet
						// when the callbacks arrive.
						AyetSdk.init(RewardApplication.getApplication(), settings.getUserId() , new UserBalanceCallback() {

							@Override
							public void userBalanceChanged(SdkUserBalance sdkUserBalance) {
								double availableBalance = sdkUserBalance.getAvailableBalance();
								Log.d("AyetSdk", "userBalanceChanged - available balance: " + availableBalance);
								isInitialize = true;
								if(featuredOffersFragment != null)
									featuredOffersFragment.showOfferWall(isInitialize);
							}

							@Override
							public void userBalanceInitialized(SdkUserBalance sdkUserBalance) {
								isInitialize = true;
								if(featuredOffersFragment != null)
									featuredOffersFragment.showOfferWall(isInitialize);
								// Log some values
								double availableBalance = sdkUserBalance.getAvailableBalance();
								double spentBalance = sdkUserBalance.getSpentBalance();
								double pendingBalance = sdkUserBalance.getPendingBalance();

								Log.d("AyetSdk", "userBalanceInitialized - available balance: " + availableBalance);
								Log.d("AyetSdk", "userBalanceInitialized - spent balance: " + spentBalance);
								Log.d("AyetSdk", "userBalanceInitialized - pending balance: " + pendingBalance);
							}

							@Override
							public void initializationFailed() {
								isInitialize = false;
								Log.d("AyetSdk", "initializationFailed");
								if(featuredOffersFragment != null)
									featuredOffersFragment.showOfferWall(isInitialize);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initializeMintegral(){
		// Effectively requires a settings model whose super_reward is not "1" and whose
		// more_apps_enable is "1". That matches the condition for drawer item 2, so the wall it
		// opens is initialized and preloaded.
		if (UserInfoManager.getInstance().getUserInfo().getSettingsModel() == null || !UserInfoManager.getInstance().getUserInfo().getSettingsModel().getSuper_reward().equalsIgnoreCase("1")) {
			if(UserInfoManager.getInstance().getUserInfo().getSettingsModel() != null && UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMore_apps_enable().equalsIgnoreCase("1")) {
				RewardApplication.getApplication().initializeMintegral();
				RewardApplication.getApplication().preloadWall(this);
			}
		}

    }

	public void openSuper() {
	}

	public void setUpHomeFragment(){
	}

	public void showAppNextNativeAdsDialog() {
	}

	/**
	 * Builds the drawer list. The catIds are fixed, and items 2 and 4 are conditional, so
	 * positions vary but catIds do not.
	 */
	public class category extends AsyncTask<String, Integer, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, so a rerun starts from an empty
			// list.
			if (drawerItemList != null)
				drawerItemList.clear();
			else
				drawerItemList = new ArrayList<DrawerItem>();

		}

		@Override
		protected String doInBackground(String... params) {
			DrawerItem item = new DrawerItem( "Deals", 1+"",R.drawable.offers);
			drawerItemList.add(item);
			// "Explore More Apps" uses the same condition as initializeMintegral.
			if ((UserInfoManager.getInstance().getUserInfo().getSettingsModel() == null || !UserInfoManager.getInstance().getUserInfo().getSettingsModel().getSuper_reward().equalsIgnoreCase("1"))
					&& UserInfoManager.getInstance().getUserInfo().getSettingsModel() != null && UserInfoManager.getInstance().getUserInfo().getSettingsModel().getMore_apps_enable().equalsIgnoreCase("1")) {
				item = new DrawerItem( "Explore More Apps", 2+"",R.drawable.ic_more_apps);
				drawerItemList.add(item);
			}
			item = new DrawerItem( "Recharge Now", 3+"",R.drawable.recharge);
			drawerItemList.add(item);
			if(UserInfoManager.getInstance().getUserInfo().getSettingsModel()!= null){
				// Refer and Earn appears only when the referrer amount is non-empty and not "0".
				if(!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getReferrer_amt())&& !UserInfoManager.getInstance().getUserInfo().getSettingsModel().getReferrer_amt().equalsIgnoreCase("0")){
					item = new DrawerItem( "Refer and Earn", 4+"",R.drawable.invite);
					drawerItemList.add(item);
				}
			}
			// The rate item's label matches the choice onNavigationDrawerItemSelected makes for
			// catId 5.
			if(settings.getRate_popup().equalsIgnoreCase("1")){
				item = new DrawerItem( "Rate and Earn " + Constants.RUPPEE_SYMBOL + settings.getRate_money(), 5+"",R.drawable.rate);
			}else {
				item = new DrawerItem( "Rate this app", 5+"",R.drawable.rate);
			}

			drawerItemList.add(item);
			item = new DrawerItem( "Share this App", 6+"",R.drawable.share);
			drawerItemList.add(item);
			item = new DrawerItem( "About us", 7+"",R.drawable.help);
			drawerItemList.add(item);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The drawer layout is assigned only here, which is why onBackPressed checks
			// mDrawerLayout for null before this task finishes.
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			navigationDrawerFragment.setUp(R.id.fragment_navigation_drawer,
					mDrawerLayout, toolbar,drawerItemList);
		}
	}
}
