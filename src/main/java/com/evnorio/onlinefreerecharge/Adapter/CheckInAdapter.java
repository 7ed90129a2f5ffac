/*
 * Shows a list of payout strings as RecyclerView rows, one row per entry, each titled by its day
 * number. The constructor keeps the list as given. onCreateViewHolder inflates list_check_in, and
 * its holder caches the title and payout views that onBindViewHolder fills. A null list yields no
 * rows.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.R;

import java.util.List;

public class CheckInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> mList;

    private Activity activity;

    public CheckInAdapter(Activity activity, List<String> mList) {

        this.activity = activity;

        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_check_in, parent, false);

        return new CheckInViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String payout = mList.get(position);

        // A null entry leaves the row's views as they were.
        if (payout != null) {
            CheckInViewHolder viewHolder = (CheckInViewHolder) holder;

            // The rupee font from assets lets the payout text show the currency glyph in that
            // typeface.
            final Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
            viewHolder.t_Payout.setTypeface(tf);

            // Rows are numbered from 1, so position 0 shows "Day 1" and position 6 shows "Day 7".
            viewHolder.title.setText("Day " + (position + 1));
            viewHolder.t_Payout.setText(payout);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never asks to bind a row from it.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    /**
     * Caches the title and payout views of list_check_in so binding needs no view lookups.
     */
    public static class CheckInViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView t_Payout;

        public CheckInViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            t_Payout = (TextView) itemView.findViewById(R.id.payout);
        }
    }

}
