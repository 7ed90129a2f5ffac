/*
 * Shows one Offer's title, descriptions, instructions, payout and feature image, and opens the
 * offer's redirect link when the earn or install views are tapped. The Offer must be supplied
 * through the constructor or setOfferDetail before onCreateView; the system recreates fragments
 * with the no-argument constructor, which leaves it null. An AsyncTask started in onCreate fetches
 * the advertising id into advertId, and lodUrlInternally substitutes it, along with other user and
 * device values, into the link's placeholders. "APK" offers open the link in an outside app. Other
 * types load it in the embedded WebView, which hands Play Store addresses to an outside app and
 * drives a progress bar and the host's loading dialog.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnorio.onlinefreerecharge.BaseActivity;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.RewardApplication;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.squareup.picasso.Picasso;

/**
 * 
 * This Fragment is used for showing the details of an offer and opening its
 * redirect link, with a progress bar while the page loads.
 * 
 */
@SuppressLint("ValidFragment")
public class OfferDTODetailFragment extends Fragment {

	public static final String ARG_ACTION_BG_RES = "image_action_bs_res";

	private RewardApplication app;
	private String campDesc, campTitle, campId;
	private View viewCompaignDetails;
	private int pageNum = 1;
	ProgressBar progress;
	boolean isLoadingStarted;
	String advertId = "";
	WebView webview;
	/**
	 * One AsyncTask instance per fragment, run once from onCreate. Its result reaches the fragment
	 * only through the advertId field, since onPostExecute does nothing.
	 */
	AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// A NullPointerException raised during the lookup is printed, and advertId keeps
				// its current value.
				advertId = Comman.getAdvertiseId(getActivity());
			}catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			return advertId;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	};

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// All three earn and install views share this listener. The click counter is bumped
			// and the link opened only when the network is available; otherwise a toast is shown.
			if (v.getId() == R.id.rlEarnButton || v.getId() == R.id.tvEarn || v.getId() == R.id.ll_install) { 
				
				if (Comman.isNetworkAvailable(getActivity())) {
					RewardApplication.getApplication().incrementUserClickCounter();
					lodUrlInternally(offerDetail.getCamp_redirect_link(), offerDetail.getCamp_id()); 
				}  
				else {
					Toast.makeText(
							getActivity(),
							"No connection found. Please connect & try again.",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	/**
	 * Upper bound of the progress bar, matching the 0 to 100 range that WebChromeClient reports;
	 * reaching it hides the bar.
	 */
	private int ProgressBar_DONE = 100;
	private boolean isDialog = false;
	Offer offerDetail;

	/**
	 * Leaves offerDetail null, so setOfferDetail must be called before the view is built.
	 */
	public OfferDTODetailFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		task.execute();
	}

	public OfferDTODetailFragment(Offer offer) {
		this.offerDetail = offer;
	}

	@Override
	public void onPause() {
		Logger.e("*****DetailsFragment_onPause");
		super.onPause();
	}

	public void setOfferDetail(Offer offerDetail) {
		this.offerDetail = offerDetail;
	}

	@Override
	public void onResume() {
		Logger.e("*****DetailsFragment_onResume");
		
		Logger.e("OnCreate Call1");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		Logger.e("*****DetailsFragment_onDestroy");
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCompaignDetails = inflater.inflate(
				R.layout.fragment_offerdto_detail, container, false);
		this.app = RewardApplication.getApplication();

		Logger.e("OnCreate Call");

		initializeComponents();
		return viewCompaignDetails;

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void initializeComponents() {

		viewCompaignDetails.findViewById(R.id.rlEarnButton).setOnClickListener(
				onClick);

		showOfferDetail();
	}

	public void showOfferDetail() {

		ImageView ivCampFeatureImage = (ImageView) viewCompaignDetails.findViewById(R.id.img_feature);
		TextView tvCampTitle = (TextView) viewCompaignDetails.findViewById(R.id.tvCamptitle);
		TextView campdesc = (TextView) viewCompaignDetails.findViewById(R.id.tvCampDetails);
		TextView campDetail = (TextView) viewCompaignDetails.findViewById(R.id.tvCampdesc);
		TextView campEarn = (TextView) viewCompaignDetails.findViewById(R.id.tvEarn);

		TextView cost_price = (TextView) viewCompaignDetails.findViewById(R.id.tv_price);
		TextView instruction = (TextView) viewCompaignDetails.findViewById(R.id.txt_instruction);

		ProgressBar pbFeature = (ProgressBar) viewCompaignDetails.findViewById(R.id.pb_feature);
		RelativeLayout rlFeature = (RelativeLayout) viewCompaignDetails.findViewById(R.id.rl_feature);

		viewCompaignDetails.findViewById(R.id.ll_install).setOnClickListener(onClick);
		campEarn.setOnClickListener(onClick);

		// Any exception in this block, for example a null offerDetail or camp type, is swallowed,
		// and the remaining views keep their layout content.
		try {
			campDesc = offerDetail.getShort_desc();
			campTitle = offerDetail.getCamp_name();
			campId = offerDetail.getCamp_id();

			String camp_pay_cost = offerDetail.getCamp_pay_cost();
			String longDesc = offerDetail.getCamp_desc();
			String inst = offerDetail.getCamp_instruction();

			// These Conditions for Check the availablity of Data.
			if (!TextUtils.isEmpty(campTitle)) {
				tvCampTitle.setText(campTitle);
			} else {
				// INVISIBLE rather than GONE, so the missing field still takes up its space and
				// the layout does not shift.
				tvCampTitle.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(campDesc)) {
				campdesc.setText(campDesc);
			} else {
				campdesc.setVisibility(View.INVISIBLE);
			}

			if (!TextUtils.isEmpty(inst)) {
				instruction.setText(inst);
			} else {

				// Without server instructions, the default text depends on the camp type: "CPR" in
				// any letter case gets Instruction_cpr, and every other type gets Instruction.
				if (offerDetail.getCamp_type().equalsIgnoreCase("CPR")) {
					instruction.setText(getString(R.string.Instruction_cpr));
				} else {
					instruction.setText(getString(R.string.Instruction));
				}

			}

			if (!TextUtils.isEmpty(longDesc)) {
				campDetail.setText(Html.fromHtml(longDesc));
			} else {
				campDetail.setVisibility(View.INVISIBLE);
			}

			// Both payout views start with the rs string, so both get the font from
			// assets/fonts/rupee.ttf.
			Typeface tf = Typeface.createFromAsset(getActivity()
					.getAssets(), "fonts/rupee.ttf");
			campEarn.setTypeface(tf);
			cost_price.setTypeface(tf);

			// Give the default value of App cost for action if server
			// does not provides.
			if ((camp_pay_cost != null) && !camp_pay_cost.equals("")
					&& !camp_pay_cost.equals("null")) {

				// A cost of "25" shows as the rs string plus " 25" on both views. A null value, an
				// empty string or the literal text "null" goes to the else branch and shows " 0".
				campEarn.setText(getString(R.string.rs) + " " + camp_pay_cost);
				cost_price.setText(getString(R.string.rs) + " " + camp_pay_cost);

			} else {

				cost_price.setText(getString(R.string.rs) + " " + 0);
				campEarn.setText(getString(R.string.rs) + " " + 0);
			}

			String imgPath = offerDetail.getCamp_img_link();

				// The banner is sized to the full screen width and half that height before any
				// image loads; for example, 1080 px wide gives 1080 × 540.
				DisplayMetrics displayMetrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				int height = (int) (displayMetrics.widthPixels * .5);
				int width = displayMetrics.widthPixels;

				ivCampFeatureImage.getLayoutParams().height = height;
				ivCampFeatureImage.getLayoutParams().width = width;

			if (!TextUtils.isEmpty(imgPath)) {
				Picasso.with(getActivity()).load(imgPath)
						.into(ivCampFeatureImage);
			} else {
				ivCampFeatureImage.setBackgroundResource(R.drawable.feature_bg_temp);
			}
		}catch (Exception e)
		{
		}
	}

	/**
	 * Fills the placeholders in the link before opening it, and String.replace swaps every
	 * occurrence. For user id "42" and campaign "7", {clickid} becomes "42_7". {google_aid} is
	 * filled only once the background task has set a non-empty advertId; until then it stays
	 * literal in the URL. requestUrl must be non-null.
	 */
	protected void lodUrlInternally(String requestUrl, String campaignIdentity) {
		Settings settings = Settings.getInstance(getActivity());
		if (requestUrl.contains("{clickid}")) {
			requestUrl = requestUrl.replace("{clickid}", settings.getUserId()
					+ "_" + campaignIdentity);
		}
		try {
			if (!TextUtils.isEmpty(advertId))
				{
				if(requestUrl.contains("{google_aid}"))
                    requestUrl = requestUrl.replace("{google_aid}", advertId);
				}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (requestUrl.contains("{device_id}")) {
			requestUrl = requestUrl.replace("{device_id}",
					Comman.getIMEINo((getActivity())));
		}

		if (requestUrl.contains("{android_id}")) {
			requestUrl = requestUrl.replace("{android_id}",
					Comman.getAndroidId(getActivity()));
		}

		Logger.e("requestt", requestUrl);

		// For "APK" offers the link goes to whatever activity handles ACTION_VIEW. If none can,
		// the exception is ignored and nothing is shown.
		if(offerDetail.getCamp_type().equalsIgnoreCase("APK")) {

			try{
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(requestUrl));
				startActivity(i);
			}catch(Exception e){
			}

		}
		else {

			progress = (ProgressBar) viewCompaignDetails
					.findViewById(R.id.progressBar1);

			webview = (WebView) viewCompaignDetails
					.findViewById(R.id.wbRedirect);
			// Starts the bar at 10 so that something is visible before the first progress
			// callback.
			progress.setProgress(10);
			progress.setMax(ProgressBar_DONE);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(final WebView view, int newProgress) {

					// A bar hidden when an earlier page reached 100 is shown again once a later
					// page, such as a redirect, starts reporting progress.
					if (progress.getVisibility() == View.GONE) {
						progress.setVisibility(View.VISIBLE);
					}

					setValue(newProgress);

					if (newProgress == ProgressBar_DONE) {
						progress.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, newProgress);

				}

				// The parameter shadows the field, so the outer fragment's bar is named
				// explicitly.
				public void setValue(int progress) {
					OfferDTODetailFragment.this.progress.setProgress(progress);
				}
			});

			webview.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					try {
						// Errors in this block, such as a host that is not a BaseActivity, are
						// swallowed so that the WebView callback does not throw.
						isDialog = false;
						((BaseActivity) getActivity()).hideLoadingDialog();
						Logger.e("---------URL onPageFinished:" + url);
						super.onPageFinished(view, url);
					} catch (Exception e) {
					}

				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					try {
						Logger.e("---------URL onPageStarted:" + url);

						// Play Store links are opened outside the WebView
						if (url.contains("market://details")) {
							webview.stopLoading();
							((BaseActivity) getActivity()).hideLoadingDialog();
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(intent);
							} catch (ActivityNotFoundException anfe) {
							}
						} else if (url.contains(
								"https://play.google.com/store/apps/")) {
							url = url.replace(
									"https://play.google.com/store/apps/",
									"market://");
							webview.stopLoading();
							((BaseActivity) getActivity()).hideLoadingDialog();
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								startActivity(intent);
							} catch (ActivityNotFoundException anfe) {
							}
						} else {
							((BaseActivity) getActivity()).showLoadingDialog(getResources()
									.getString(R.string.please_wait_checking));
						}

						super.onPageStarted(view, url, favicon);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			});

			((BaseActivity) getActivity()).showLoadingDialog(getResources()
					.getString(R.string.please_wait_checking));

			// The loading dialog shown above is hidden when a page finishes or on the store
			// redirects in onPageStarted.
			webview.loadUrl(requestUrl);

		}
	}
	}
