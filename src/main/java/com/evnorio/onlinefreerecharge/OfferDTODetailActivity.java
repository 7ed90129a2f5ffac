/*
 * Shows the detail of one offer, received as the serializable "offer" extra, inside an
 * OfferDTODetailFragment, with the offer's campaign name as the toolbar title. On a first start
 * the fragment is created with the offer and added to the container. On re-creation the offer is
 * handed to the currently visible fragment through setOfferDetail. With no offer the activity
 * finishes and shows an "Invalid detail" toast.
 */
package com.evnorio.onlinefreerecharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.evnorio.onlinefreerecharge.Fragments.OfferDTODetailFragment;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Utils.Logger;

import java.util.List;

public class OfferDTODetailActivity extends BaseActivity {

	private Toolbar toolbar;
	FragmentManager mFragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Logger.e("*****Details_onCreate");

		setContentView(R.layout.activity_offerdto_detail);
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		Bundle extras = getIntent().getExtras();

		Offer offer = null;

		if (extras != null) {
			offer = (Offer) extras.getSerializable("offer");

		}

		if (offer == null) {
			finish();
			Toast.makeText(this, "Invalid detail", Toast.LENGTH_SHORT).show();
		}

		if (savedInstanceState == null) {

			mFragmentManager = getSupportFragmentManager();

			OfferDTODetailFragment f = new OfferDTODetailFragment(offer);
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.add(R.id.fragmant_container, f);
			// commitAllowingStateLoss lets the transaction go through even if the activity state
			// has already been saved.
			ft.commitAllowingStateLoss();

		} else {
			OfferDTODetailFragment fragment = getVisibleFragment();
			if (fragment != null) {
				fragment.setOfferDetail(offer);
			}
		}

		// Any exception while setting the home button or the title is printed and ignored, and the
		// activity stays open.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			setTitle(offer.getCamp_name());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns the first non-null fragment whose user-visible hint is set, or null if there is
	 * none; it casts the result, assuming every such fragment here is an OfferDTODetailFragment.
	 */
	public OfferDTODetailFragment getVisibleFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		for (Fragment fragment : fragments) {
			if (fragment != null && fragment.getUserVisibleHint())
				return (OfferDTODetailFragment) fragment;
		}
		return null;
	}

	private void setTitle(String name) {
		getSupportActionBar().setTitle(name);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {

		Logger.e("*****Details_onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

}
