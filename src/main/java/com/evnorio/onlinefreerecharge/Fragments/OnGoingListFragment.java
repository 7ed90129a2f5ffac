/*
 * Loads the user's offer history from the server and lists it in a vertical RecyclerView, or shows
 * a fixed "No Ongoing Offers" message when the list is empty. The fragment is its own network
 * listener: getCPCListResponse starts the request, onStartLoading shows MainActivity's dialog, and
 * onSuccess or onFail dismisses it on the UI thread. A load runs when the view is created and
 * again when notifier 3 delivers event type 55; the fragment stays registered for that from
 * onCreate to onDestroy. The host is cast to MainActivity throughout.
 */
package com.evnorio.onlinefreerecharge.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Adapter.OnGoingAdapter;
import com.evnorio.onlinefreerecharge.Controller.RewardManager;
import com.evnorio.onlinefreerecharge.MainActivity;
import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.IModel;
import com.evnorio.onlinefreerecharge.Model.IModelBase;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Logger;
import com.evnorio.onlinefreerecharge.Utils.Settings;
import com.evnorio.onlinefreerecharge.communication.CommunicationManager;
import com.evnorio.onlinefreerecharge.communication.WebServiceError;
import com.evnorio.onlinefreerecharge.notifier.IEventListener;
import com.evnorio.onlinefreerecharge.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.List;

public class OnGoingListFragment extends Fragment implements
        CommunicationManager.CommunicationListnerNew, IEventListener {

    private RecyclerView recyclerView;
    private OnGoingAdapter adapter;
    /**
     * Reset to an empty list at each request, and replaced by the server's list on a success with
     * code "1".
     */
    private List<Offer> offers;
    private View rootView;

    public OnGoingListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that onViewCreated and fillupAdapter can look up views after inflation.
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    /**
     * Paired with unregisterEventListener in onDestroy, so the registration covers the whole
     * fragment lifetime rather than just the view's.
     */
    private void registerEventListener() {
        // listens on notifier 3 for the login success event
        NotifierFactory.getInstance().getNotifier(3)
                .registerListener(this, 1000);

    }

    private void unregisterEventListener() {
        NotifierFactory.getInstance().getNotifier(3)
                .unRegisterListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventListener();
        Logger.e("OnGoingListFragment", "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventListener();
    }

    @Override
    public int eventNotify(int eventType, Object data) {
        Logger.e("eventNotify", "HomeFragment: eventNotify eventType: " + eventType);

        // Only type 55 is handled: a reload is posted to the UI thread and 2 is returned. Any
        // other type returns 3. getActivity() must be non-null when type 55 arrives.
        switch (eventType) {
            // login success: reload the list
            case 55:

                Logger.e("EVENT_LOGIN_SUCCESS", "HomeFragment: eventNotify EVENT_LOGIN_SUCCESS: ");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCPCListResponse();
                    }
                });
                return 2;
        }

        return 3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is bound here rather than in onCreateView, and then the first load starts.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        Logger.e("OnGoingListFragment", "onViewCreated");
        getCPCListResponse();
    }

    private void getCPCListResponse() {

        offers = new ArrayList<Offer>();
        final Settings settings = Settings.getInstance(getActivity());
        RewardManager rewardManager = new RewardManager(
                getActivity());
        // Results come back through this fragment's onStartLoading, onSuccess and onFail.
        rewardManager.getHistoryService(settings.getUserId(), this);

    }

    private void fillupAdapter() {
        // A null or empty list shows the no-content panel. Otherwise a new adapter and layout
        // manager are built on every successful load.
        if (offers != null && offers.size() > 0) {

            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);

            adapter = new OnGoingAdapter(getActivity(),
                    offers);

            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txt_no)).setText("No Ongoing Offers Currently! \n \n Find your pending/ongoing offers related to installing apps, in this section.");
        }
    }

    @Override
    public void onSuccess(final IModel response, int requestCode) {
        // Responses that arrive for a detached or finishing activity are dropped. The rest are
        // handled on the UI thread because they touch views and the dialog.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    try {
                        ((MainActivity) getActivity()).dismissDialogue();

                        IModelBase model = (IModelBase) response;
                        // Code "1" means a HistoryModel to display. Code "0" shows the server
                        // message through showMessageAndCloseActivity. Any other code only
                        // dismisses the dialog. A failed cast lands in the catch.
                        if (model != null
                                && model.getCode()
                                .equalsIgnoreCase("1")) {

                            HistoryModel historyModel = (HistoryModel) response;
                            offers = historyModel.getOffers();
                            fillupAdapter();

                        } else if (model != null && model.getCode().equalsIgnoreCase("0")) {
                            Comman.showMessageAndCloseActivity(
                                    getActivity(),
                                    getString(R.string.lbl_url_alert),
                                    model.getMessage(), false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    public void onStartLoading() {


        // Covers the MainActivity cast and a null activity; a failure to show the dialog is only
        // printed.
        try {

            ((MainActivity) getActivity()).showDialogue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(final WebServiceError errorMsg) {
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {

                        ((MainActivity) getActivity()).dismissDialogue();
                        // Error code 2 gets the connection-failed title and the no-network text;
                        // every other code shows the error's own description.
                        if (errorMsg.getErrorCode() == 2)
                            Comman.showMessageAndCloseActivity(
                                    getActivity(),
                                    getString(R.string.lbl_connection_failed_alert_title),
                                    getString(R.string.lbl_player_no_network), false);
                        else
                            Comman.showMessageAndCloseActivity(
                                    getActivity(),
                                    getString(R.string.lbl_url_alert),
                                    errorMsg.getDescription(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    private void setUpImages() {

    }

}
