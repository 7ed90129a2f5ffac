/*
 * Hot-deals screen: requests the offer list through RewardManager and receives the result through
 * the CommunicationManager callbacks. On success, offers whose app is already installed are
 * removed. The remaining package names are saved to Settings as one "#"-joined string, the list is
 * bound to a RecyclerView, and the first offer marked featured opens in a dialog. onResume filters
 * again so apps installed in the meantime drop out. The share, rate, offer-wall and super-reward
 * buttons are shown or hidden from flags in the user's settings model.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.ayetstudios.publishersdk.AyetSdk;
import com.evnorio.onlinefreerecharge.Adapter.OffersRowAdapter;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.MainActivity;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.Model.OfferListModel;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.RewardApplication;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.FeatureOfferDialog;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeaturedOffersFragment extends Fragment implements CommunicationManager.CommunicationListnerNew,
        View.OnClickListener {

    /**
     * Null until the first non-empty fill; onResume checks for this before updating it.
     */
    private OffersRowAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Reassigned rather than mutated: by the fetch, by each fill and by onResume.
     */
    private List<Offer> offerList = new ArrayList<>();


    /**
     * Set in onCreateView; every view lookup here goes through it except showOfferWall, which uses
     * getView().
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        rootView.findViewById(R.id.txt_share).setOnClickListener(this);
        rootView.findViewById(R.id.txt_rate).setOnClickListener(this);
        rootView.findViewById(R.id.txt_ad).setOnClickListener(this);
        rootView.findViewById(R.id.txt_super_reward).setOnClickListener(this);

        try {
            if (getActivity() != null) {
                // The host is cast to MainActivity; a failure here is caught and only logged.
                showOfferWall(((MainActivity)getActivity()).isSdkInitialize());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.txt_more_offer).setOnClickListener(this);

        blinkView(rootView.findViewById(R.id.txt_more_offer));

        // With a settings referrer amount of "10" the label reads "Refer and Earn " plus the rupee
        // symbol plus "10"; if the lookup throws, the label keeps its layout text.
        try {
            ((TextView) rootView.findViewById(R.id.txt_share)).setText("Refer and Earn " + Constants.RUPPEE_SYMBOL +
                    UserInfoManager.getInstance().getUserInfo().getSettingsModel().getReferrer_amt());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only starts the request; the list is filled later in onSuccess.
        refreshAdapter();

        // super_reward "1" takes precedence over more_apps_enable "1", and with neither set the
        // rate button shows, so exactly one of txt_ad, txt_rate and txt_super_reward is visible.
        if(UserInfoManager.getInstance().getUserInfo().getSettingsModel() != null
                && UserInfoManager.getInstance().getUserInfo().getSettingsModel().
                getSuper_reward().equalsIgnoreCase("1")){
            rootView.findViewById(R.id.txt_ad).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_rate).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_super_reward).setVisibility(View.VISIBLE);
        }else if(UserInfoManager.getInstance().getUserInfo().getSettingsModel() != null
                && UserInfoManager.getInstance().getUserInfo().getSettingsModel().
                getMore_apps_enable().equalsIgnoreCase("1")){
            rootView.findViewById(R.id.txt_ad).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.txt_rate).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_super_reward).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.txt_rate).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.txt_ad).setVisibility(View.GONE);
            rootView.findViewById(R.id.txt_super_reward).setVisibility(View.GONE);
        }

    }



    private void refreshAdapter() {
        getCPCListResponse();
    }

    /**
     * Order matters: the raw server list is stored first because updateOfferList copies from
     * offerList, then the filtered copy replaces it before package names are saved and the adapter
     * is built.
     */
    private void fillupAdapter(ArrayList<Offer> list) {

        this.offerList = list;

        offerList = updateOfferList();

        setPackageName();

        // On an empty result the no-content message shows and the method returns without touching
        // the RecyclerView, so any earlier adapter stays attached.
        if (offerList != null && offerList.size() > 0) {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText("No Campaign data available. pls try later.");
            return;
        }


        adapter = new OffersRowAdapter(getActivity(), offerList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // open the first featured offer, if any
        for (final Offer offer : offerList) {
            if (!TextUtils.isEmpty(offer.getIs_feature_offer()) && offer.getIs_feature_offer().equalsIgnoreCase("1")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            openFeatureOffer(offer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Joins package names with "#" and no trailing separator, e.g. packages a, b and c give
     * "a#b#c"; a null or empty list stores an empty string.
     */
    private void setPackageName() {
        StringBuffer sb = new StringBuffer();
        if (offerList != null && offerList.size() > 0) {
            for (int i = 0; i < offerList.size(); i++) {
                sb.append(offerList.get(i).getCamp_pkg_name());
                if (i != offerList.size() - 1) {
                    sb.append("#");
                }
            }
        }
        Logger.e("MainActivity", "" + sb.toString());
        Settings.getInstance(getActivity()).setPackageString(sb.toString());
    }

    /**
     * Works on a copy, so removing offers never changes the list it was built from. An offer is
     * dropped when Comman.isPackageInstalled reports its package installed. offerList must be
     * non-null, since the copy constructor throws on null.
     */
    private ArrayList<Offer> updateOfferList() {
        ArrayList<Offer> filteredArray = new ArrayList<>(offerList);
        if (filteredArray != null && filteredArray.size() > 0) {
            Iterator iterator = filteredArray.iterator();
            while (iterator.hasNext()) {
                Offer o = (Offer) iterator.next();
                if (Comman.isPackageInstalled(getActivity(), o.getCamp_pkg_name())) {
                    iterator.remove();
                }
            }
        }
        return filteredArray;
    }

    /**
     * Filters again on every resume so offers for newly installed apps disappear; the adapter is
     * updated only if a fill has created one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (offerList != null) {
            offerList = updateOfferList();
            if (adapter != null) {
                adapter.setOffers(offerList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getCPCListResponse() {
        // Until onSuccess fills it, offerList stays empty, so an onResume in between filters an
        // empty list.
        offerList = new ArrayList<>();

        RewardManager rewardManager = new RewardManager(getActivity());
        rewardManager.getOffersService(this);
    }

    /**
     * Called from onStartLoading; shows a progress overlay that is part of the layout.
     */
    public void showDialogue() {
        rootView.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
    }

    public void dismissDialogue() {
        rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);

    }


    /**
     * Returns early if the activity is gone or finishing; otherwise the UI work is posted to the
     * main thread with runOnUiThread.
     */
    @Override
    public void onSuccess(final IModel response, int id) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissDialogue();
                    IModelBase model = (IModelBase) response;
                    // Code "1" is treated as success, and the response is also cast to
                    // OfferListModel. Code "0" shows the server message. Any other code only hides
                    // the progress overlay.
                    if (model != null && model.getCode().equalsIgnoreCase("1")) {
                        OfferListModel offerModel = (OfferListModel) response;
                        fillupAdapter(offerModel.getOffers());
                    } else if (model != null && model.getCode().equalsIgnoreCase("0")) {
                        Comman.showMessageAndCloseActivity(getActivity(), getString(R.string.lbl_url_alert), model.getMessage(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissDialogue();
                    // Error code 2 gets the connection-failed title and no-network text; any other
                    // code shows the error's own description.
                    if (errorMsg.getErrorCode() == 2) {
                        Comman.showMessageAndCloseActivity(getActivity()
                                , getString(R.string.lbl_connection_failed_alert_title)
                                , getString(R.string.lbl_player_no_network)
                                , false);
                    } else {
                        Comman.showMessageAndCloseActivity(getActivity()
                                , getString(R.string.lbl_url_alert)
                                , errorMsg.getDescription(), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch except super reward first increments the application's user click counter.
        switch (v.getId()) {
            case R.id.txt_share:
                RewardApplication.getApplication().incrementUserClickCounter();
                Settings settings = Settings.getInstance(getActivity());
                // The share text is the share_text string, then " - ", then the referral link from
                // Settings.
                String textToShare = getString(R.string.share_text) + " - " + settings.getReferrelLink();
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                startActivity(Intent.createChooser(shareIntent, "Share with"));
                break;
            case R.id.txt_rate:
                RewardApplication.getApplication().incrementUserClickCounter();
                ((MainActivity) getActivity()).showDialog();
                break;
            case R.id.txt_ad:
                RewardApplication.getApplication().incrementUserClickCounter();
                RewardApplication.getApplication().openWall(getActivity());
                break;
            case R.id.txt_more_offer:
                try {
                    RewardApplication.getApplication().incrementUserClickCounter();
                    AyetSdk.showOfferwall(RewardApplication.getApplication());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txt_super_reward:
                ((MainActivity)getActivity()).openSuper();
                break;
        }
    }

    /**
     * Public; makes txt_more_offer visible when val is true and gone otherwise. getView() is null
     * outside the view lifecycle, and the resulting exception is caught and logged.
     */
    public void showOfferWall(boolean val) {
        try {
            if (val) {
                getView().findViewById(R.id.txt_more_offer).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.txt_more_offer).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openFeatureOffer(Offer model) {
        FeatureOfferDialog mainDialog = new FeatureOfferDialog(getActivity(), model);
        mainDialog.show();
    }

    private void blinkView(View v) {
        // Alpha pulses between 0.2 and 1.0: each 600 ms fade-in is followed by a reversed
        // fade-out, and this repeats until the animation is cleared.
        Animation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(600);
        animation.setStartOffset(20); // start animation after 20 milliseconds
        animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely

        v.startAnimation(animation);
    }

}
