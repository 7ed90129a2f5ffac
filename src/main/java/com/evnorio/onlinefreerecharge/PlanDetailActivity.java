/*
 * Lists recharge plans for a circle and an operator passed as intent extras. onCreate asks
 * RewardManager for plans using the key circle + "_" + operator, and the result returns through
 * this activity's listener methods. A progress view inside the layout replaces the inherited
 * dialogue, so onStartLoading and the callbacks show and hide that view. A successful response
 * fills a vertical RecyclerView, and an empty result shows a no-content panel.
 */
package com.evnorio.onlinefreerecharge;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Adapter.PlanAdapter;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Model.PlanListModel;
import com.evnorio.onlinefreerecharge.Model.Plans;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailActivity extends BaseActivity implements
		CommunicationManager.CommunicationListnerNew {

	private Toolbar toolbar;

	/**
	 * Starts empty; onSuccess replaces it with the list from the response, which may be null.
	 */
	private List<Plans> plansList = new ArrayList<Plans>();
	private RecyclerView recyclerView;
	private PlanAdapter adapter;
	private String cirlcle;
	private String operator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);
		toolbar = (Toolbar) findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.txtPlan));
		cirlcle = getIntent().getStringExtra("circle");
		operator = getIntent().getStringExtra("operator");
		recyclerView = (RecyclerView) findViewById(R.id.list);
		// With circle "C" and operator "O" the key is "C_O"; a missing extra becomes the text
		// "null" in the joined string.
		new RewardManager(PlanDetailActivity.this).getPlanService(cirlcle + "_"
				+ operator, this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds a fresh adapter and layout manager on each call. A null or empty list shows the
	 * no-content panel with a fixed message instead.
	 */
	private void fillupAdapter() {
		if (plansList != null && plansList.size() > 0) {
			findViewById(R.id.rl_no_content).setVisibility(View.GONE);
			adapter = new PlanAdapter(PlanDetailActivity.this, plansList);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(
					PlanDetailActivity.this, LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
		} else {
			findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
			TextView txtContent = (TextView) findViewById(R.id.txt_no);
			txtContent.setText("No Campaign data available. pls try later.");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void showDialogue() {
		findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);

	}

	@Override
	public void dismissDialogue() {
		findViewById(R.id.rl_progress).setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(final IModel response, final int requestCode) {
		runOnUiThread(new Runnable() {
			public void run() {
				dismissDialogue();
				IModelBase modelBase = (IModelBase) response;
				// Code "1" fills the list and code "0" shows the service message through
				// showMessageAndCloseActivity. A null response or any other code only hides the
				// progress view.
				if (modelBase != null
						&& modelBase.getCode().equalsIgnoreCase("1")) {
					PlanListModel model = (PlanListModel) response;
					plansList = model.getPlans();
					fillupAdapter();
				} else if (modelBase != null
						&& modelBase.getCode().equalsIgnoreCase("0")) {
					Comman.showMessageAndCloseActivity(PlanDetailActivity.this,
							getString(R.string.lbl_url_alert),
							modelBase.getMessage(), false);
				}
			}
		});

	}

	@Override
	public void onStartLoading() {
		showDialogue();

	}

	@Override
	public void onFail(final WebServiceError errorMsg) {
		runOnUiThread(new Runnable() {
			public void run() {
				dismissDialogue();
				int code = errorMsg.getErrorCode();
				// Error code 2 shows the no-network message. Any other failure shows a fixed
				// no-plan message and passes true, where the code "0" path passes false.
				if (code == 2) {
					Comman.showMessageAndCloseActivity(PlanDetailActivity.this,
							getString(R.string.lbl_connection_failed_alert_title),
							getString(R.string.lbl_player_no_network), false);
				} else {
					Comman.showMessageAndCloseActivity(PlanDetailActivity.this,
							getString(R.string.lbl_url_alert),
							"No Plan Available for this operator. please select valid operator",
							true);
				}
			}
		});

	}
}
