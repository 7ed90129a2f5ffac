/*
 * Shows the user's earnings: offers from a HistoryModel whose status is "1", followed by one
 * synthetic entry per referrer. The model arrives first through the fragment arguments under key
 * "data" in onCreate, and later through Observer.update, which rebuilds the list and rebinds the
 * view. onCreateView inflates the layout and onViewCreated finds the RecyclerView and fills it.
 * fillupAdapter uses rootView and recyclerView, which are set only once the view exists.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Adapter.EarningAdapter;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Model.Referrer;
import com.evnorio.onlinefreerecharge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EarningFragment extends Fragment implements Observer {

    private EarningAdapter adapter;
    private RecyclerView recyclerView;
    private List<Offer> earningItems;
    View rootView;
    HistoryModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        // Requires non-null arguments holding a HistoryModel under "data"; with no arguments
        // bundle, this line throws.
        model = (HistoryModel) bundle.getSerializable("data");
        settingData();
    }

    /**
     * Builds earningItems from scratch on each call, so a later update replaces the list rather
     * than appending to it.
     */
    private void settingData() {
        List<Offer> offers = model.getOffers();

        // keep only offers with status "1"
        earningItems = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            // Each offer's status must be non-null; the match ignores case.
            if (offers.get(i).getStatus().equalsIgnoreCase("1")) {
                earningItems.add(offers.get(i));
            }
        }

        List<Referrer> referrers = model.getReferrers();

        // Referrer entries are appended after the filtered offers, so they always come last in the
        // list.
        if (referrers != null && referrers.size() > 0) {
            for (int i = 0; i < referrers.size(); i++) {
                Offer offer = new Offer();
                offer.setCamp_name("Referer");
                offer.setReferer(true);
                // If the settings lookup throws, the exception is logged and the offer is still
                // added, possibly without a pay cost or date.
                try {
                    // A null or empty amount falls back to the settings referrer amount, e.g.
                    // amount "" with settings amount "10" gives pay cost "10".
                    if (!TextUtils.isEmpty(referrers.get(i).getAmount())) {
                        offer.setCamp_pay_cost(referrers.get(i).getAmount());
                    } else {
                        offer.setCamp_pay_cost(UserInfoManager.getInstance().getUserInfo().getSettingsModel().getReferrer_amt());
                    }

                    offer.setInstalled_date(referrers.get(i).getDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                earningItems.add(offer);
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a HistoryModel; any other type throws ClassCastException.
        model = (HistoryModel) arg;
        settingData();
        fillupAdapter();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);


        fillupAdapter();

    }


    private void fillupAdapter() {
        // With no items, the no-content message shows and any earlier adapter is removed.
        if (earningItems != null && earningItems.size() > 0) {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText("You can check your Earnings details here!");
            // Clearing the adapter removes rows left from an earlier fill.
            recyclerView.setAdapter(null);
            return;
        }

        // A new adapter and layout manager are created on every fill instead of updating the
        // existing adapter.
        adapter = new EarningAdapter(getActivity(), earningItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
