/*
 * Lists recharge plans, each with its amount, description, talktime and validity, and returns the
 * tapped plan's amount to the screen that opened this activity. onCreateViewHolder inflates
 * plan_list_row and applies the rupee font to the amount view once per holder. onBindViewHolder
 * fills the texts and attaches a click handler that sets RESULT_OK with an "amount" extra and
 * finishes the activity. The amount reaches a caller only if the activity was started for a
 * result.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Model.Plans;
import com.evnorio.onlinefreerecharge.R;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Plans> mList;

    private Activity activity;

    /**
     * A click on a plan sets the activity's result and finishes it.
     */
    public PlanAdapter(Activity activity, List<Plans> mList) {

        this.activity = activity;

        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_list_row, parent, false);
        final PlanViewHolder viewHolder = new PlanViewHolder(itemView);
        final Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        viewHolder.payout.setTypeface(tf);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Plans plan = mList.get(position);

        if (plan != null) {
            PlanViewHolder viewHolder = (PlanViewHolder) holder;
            // The amount is prefixed with the rs string resource, so an amount of "149" shows that
            // symbol followed by 149.
            viewHolder.payout.setText(activity.getResources().getString(R.string.rs) + plan.getRechargeAmount());
            viewHolder.txt_description.setText(plan.getRechargeLongDesc());
            // Empty or null talktime and validity show "N/A", so a plan without a validity reads
            // "Validity: N/A".
            viewHolder.txt_talktime.setText("Talktime: " + (TextUtils.isEmpty(plan.getRechargeTalktime()) ? "N/A" : plan.getRechargeTalktime()));
            viewHolder.txt_validity.setText("Validity: " + (TextUtils.isEmpty(plan.getRechargeValidity()) ? "N/A" : plan.getRechargeValidity()));

            // The listener covers the whole row and captures this binding's plan. Rebinding a
            // recycled row replaces it with the new plan's handler.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Return the selected amount to the calling screen
                    Intent intent = new Intent();
                    // The amount is passed back as the same string the row displays, under the key
                    // "amount".
                    intent.putExtra("amount", plan.getRechargeAmount());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no plan is ever bound from it.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    /**
     * Caches the four text views of plan_list_row so binding needs no lookups.
     */
    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        TextView payout;
        TextView txt_talktime;
        TextView txt_validity;
        TextView txt_description;

        public PlanViewHolder(View itemView) {
            super(itemView);
            payout = (TextView) itemView.findViewById(R.id.payout);
            txt_talktime = (TextView) itemView.findViewById(R.id.txt_talktime);
            txt_validity = (TextView) itemView.findViewById(R.id.txt_validity);
            txt_description = (TextView) itemView.findViewById(R.id.txt_description);

        }
    }

}
