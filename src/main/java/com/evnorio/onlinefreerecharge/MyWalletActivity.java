/*
 * Shows the user's wallet: a balance in a rupee typeface taken from stored settings, and a two-tab
 * pager (earnings and spends) filled with a history model fetched from the reward service.
 * onCreate calls loadData, which shows the points and asks RewardManager for the history with this
 * activity as listener. onStartLoading shows a progress dialogue, and onSuccess, on the UI thread,
 * stores the HistoryModel and either builds the pager or pushes the model to the tab fragments
 * already registered as observers. The activity registers with a notifier in onCreate and
 * unregisters in onDestroy, and event type 56 reloads everything.
 */
package com.evnorio.onlinefreerecharge;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Fragments.EarningFragment;
import com.evnorio.onlinefreerecharge.Fragments.FragmentObserver;
import com.evnorio.onlinefreerecharge.Fragments.SpendFragment;
import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.astuetz.PagerSlidingTabStrip;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.IEventListener;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.Observable;
import java.util.Observer;

public class MyWalletActivity extends BaseActivity implements
		CommunicationManager.CommunicationListnerNew, IEventListener {
	/**
	 * Null until the first successful history response; setUpViewPager uses this to choose between
	 * building the pager and refreshing it.
	 */
	MyPagerAdapter adapterViewPager;
	ViewPager vpPager;
	PagerSlidingTabStrip strip;
	Settings settings;
	/**
	 * Latest history response; put into each new tab fragment's arguments and sent to the
	 * observers on later refreshes.
	 */
	HistoryModel model;

	/**
	 * Page selected when the pager is first built; nothing here changes it from 0, so the earnings
	 * tab opens first.
	 */
	private int mTabShown = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.txtwallet));

		vpPager = (ViewPager) findViewById(R.id.vpPager);
		strip = (PagerSlidingTabStrip) findViewById(R.id.detail_tab_pager_strip);
		settings = Settings.getInstance(MyWalletActivity.this);

		findViewById(R.id.rechargeRequestBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						RewardApplication.getApplication()
								.incrementUserClickCounter();
						Intent intent = new Intent(MyWalletActivity.this,
								RechargeActivityNew.class);
						startActivity(intent);
					}

				});
		loadData();
		registerEventListener();
		if (savedInstanceState != null) {
			getActivity().dismissDialogue();
		}
	}

	private void loadData() {
		TextView rupee = (TextView) findViewById(R.id.tvRupeeLeftDrawer);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"Rupee_Foradian.ttf");
		rupee.setTypeface(font);
		// Built from the rs string, a space and the stored points, read on each call so a reload
		// after event 56 shows the current balance.
		rupee.setText(getResources().getString(R.string.rs) + " "
				+ settings.getPoints());

		// The result comes back through onStartLoading, then onSuccess or onFail on this activity.
		new RewardManager(MyWalletActivity.this).getHistoryService(
				settings.getUserId(), MyWalletActivity.this);

	}

	private void setUpViewPager() {
		if (adapterViewPager == null) {
			adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
			vpPager.setAdapter(adapterViewPager);
			vpPager.setCurrentItem(mTabShown);
			// With only two pages, a limit of 2 keeps both tab fragments alive while the user
			// swipes.
			vpPager.setOffscreenPageLimit(2);
			strip.setShouldExpand(true);
			strip.setViewPager(vpPager);
			vpPager.setAdapter(adapterViewPager);
		} else {
			// Later responses keep the existing fragments and send them the new model instead of
			// rebuilding the pager.
			adapterViewPager.updateFragments();
		}

	}

	/**
	 * Creates the two tab fragments, each given the current model under the "data" key, and adds
	 * any fragment that implements Observer to a shared FragmentObserver so updateFragments can
	 * reach it.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Observable.addObserver skips an observer that is already added, so a fragment added in
		 * both getItem and instantiateItem is held once.
		 */
		private Observable mObservers = new FragmentObserver();
		private int NUM_ITEMS = 2;
		String arr[] = { "EARNINGS", "SPENDS" };

		public MyPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return NUM_ITEMS;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = null;
			switch (position) {
			case 0:
				f = new EarningFragment();
				if (f instanceof Observer) {
					mObservers.addObserver((Observer) f);
				}
				Bundle b = new Bundle();
				b.putSerializable("data", model);
				f.setArguments(b);
				return f;
			case 1:
				f = new SpendFragment();
				if (f instanceof Observer) {
					mObservers.addObserver((Observer) f);
				}
				Bundle b1 = new Bundle();
				b1.putSerializable("data", model);
				f.setArguments(b1);

				return f;
			default:
				// Not reached in practice, because getCount reports 2 pages.
				return null;
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Fragments restored with a re-created screen don't pass through getItem, so they are
			// registered here too.
			Object f = super.instantiateItem(container, position);
			if (f instanceof Observer) {
				mObservers.addObserver((Observer) f);
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes the array directly, so the position must be 0 or 1.
			return arr[position];
		}

		public void updateFragments() {
			if (mObservers != null) {
				// Sends the activity's current model field, which onSuccess has just replaced.
				mObservers.notifyObservers(MyWalletActivity.this.model);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSuccess(final IModel response, final int requestCode) {

		// getActivity returns this, so the check always passes and the work is posted to the UI
		// thread.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					getActivity().dismissDialogue();
					IModelBase modelBase = (IModelBase) response;
					// Code "1" stores the model and shows the tabs, and code "0" shows the service
					// message through showMessageAndCloseActivity. A null response or any other
					// code only dismisses the dialogue.
					if (modelBase != null
							&& modelBase.getCode().equalsIgnoreCase("1")) {
						model = (HistoryModel) response;
						setUpViewPager();

					} else if (modelBase != null
							&& modelBase.getCode().equalsIgnoreCase("0")) {
						Comman.showMessageAndCloseActivity(getActivity(),
								getString(R.string.lbl_url_alert),
								modelBase.getMessage(), false);
					}
				}
			});
		}
	}

	@Override
	public void onStartLoading() {
		getActivity().showDialogue();
	}

	@Override
	public void onFail(final WebServiceError errorMsg) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				getActivity().dismissDialogue();
				int code = errorMsg.getErrorCode();
				// Error code 2 shows the connection-failed title with the no-network text; any
				// other code shows the error's own description.
				if (code == 2) {
					Comman.showMessageAndCloseActivity(getActivity(),
							getString(R.string.lbl_connection_failed_alert_title),
							getString(R.string.lbl_player_no_network), false);
				} else {
					Comman.showMessageAndCloseActivity(getActivity(),
							getString(R.string.lbl_url_alert),
							errorMsg.getDescription(), false);
				}
			}
		});

	}

	private void registerEventListener() {
		// Paired with unregisterEventListener in onDestroy.
		NotifierFactory.getInstance().getNotifier(4)
				.registerListener(this, 1000);
	}

	private void unregisterEventListener() {
		NotifierFactory.getInstance().getNotifier(4)
				.unRegisterListener(this);
	}

	@Override
	public int eventNotify(int eventType, Object data) {
		Logger.e("eventNotify", "HomeFragment: eventNotify eventType: "
				+ eventType);
		// Only event type 56 reloads the balance and history; every event returns 3.
		if (eventType == 56) {
			loadData();

		}
		return 3;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListener();

	}

	/**
	 * Returns this, so the anonymous Runnables can reach the activity without a qualified this.
	 */
	public MyWalletActivity getActivity() {
		return this;
	}
}
