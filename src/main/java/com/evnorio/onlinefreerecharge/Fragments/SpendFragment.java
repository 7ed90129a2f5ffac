/*
 * Shows the recharge entries of a HistoryModel as a vertical list, or placeholder text when there
 * are none. The model is read from the fragment arguments under the key "data" in onCreate. As an
 * Observer, update replaces the list whenever it is notified with a new HistoryModel. Both
 * onViewCreated and update rebuild the display through fillupAdapter.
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

import com.evnorio.onlinefreerecharge.Adapter.SpendAdapter;
import com.evnorio.onlinefreerecharge.Model.HistoryModel;
import com.evnorio.onlinefreerecharge.Model.Recharge;
import com.evnorio.onlinefreerecharge.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SpendFragment extends Fragment implements Observer {

    private RecyclerView recyclerView;
    private SpendAdapter adapter;
    /**
     * Current entries; a null or empty list makes fillupAdapter show the placeholder.
     */
    private List<Recharge> rechargeItems;
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a serializable HistoryModel under "data"; without them this
        // throws during creation.
        HistoryModel model = (HistoryModel) getArguments().getSerializable("data");
        rechargeItems = model.getRecharges();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The notification argument must be a HistoryModel. update calls fillupAdapter directly,
        // which uses rootView and recyclerView, so it depends on the view having been created.
        HistoryModel model = (HistoryModel) arg;
        rechargeItems = model.getRecharges();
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

    /**
     * Each call creates a new adapter and layout manager rather than updating the old ones, so the
     * list is fully rebuilt from rechargeItems.
     */
    private void fillupAdapter() {
        if (rechargeItems != null && rechargeItems.size() > 0) {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.GONE);
            adapter = new SpendAdapter(getActivity(), rechargeItems);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            rootView.findViewById(R.id.rl_no_content).setVisibility(View.VISIBLE);
            TextView txt_no = (TextView) rootView.findViewById(R.id.txt_no);
            txt_no.setText("You can check your spend details here!");
        }
    }
}
