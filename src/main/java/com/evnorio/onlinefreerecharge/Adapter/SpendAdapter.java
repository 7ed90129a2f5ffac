/*
 * Binds a list of Recharge records to rows of the wallet_list_row layout in a RecyclerView.
 * onCreateViewHolder inflates a row and puts a rupee-capable typeface on its payout view.
 * onBindViewHolder then fills the row: the title comes from the recharge status and number, the
 * date from the recharge date, and the payout from the amount. The list is held by reference, so
 * callers that change it must notify the adapter themselves.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Model.Recharge;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Comman;

import java.util.List;

public class SpendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Recharge> mList;
    private Activity activity;


    public SpendAdapter(Activity activity, List<Recharge> mList) {
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_list_row, parent, false);
        RechargeViewHolder holder = new RechargeViewHolder(view);
        // The typeface is loaded from assets once for each created holder, not on each bind, and
        // recycled rows keep it.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        holder.payout.setTypeface(font);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Recharge recharge = mList.get(position);
        // A null entry is skipped, so a recycled row keeps whatever text it last showed.
        if (recharge != null) {
            RechargeViewHolder viewHolder = ((RechargeViewHolder) holder);

            // Status "1" reads as success and "3" as dismissed. Any other value, such as "2",
            // falls through to the pending message.
            if (recharge.getStatus().equalsIgnoreCase("1")) {
                viewHolder.title.setText("Recharge successfully of " + recharge.getRecharge_number());
            } else if (recharge.getStatus().equalsIgnoreCase("3")) {
                viewHolder.title.setText("Recharge Dismissed of " + recharge.getRecharge_number() + " due to invalid recharge.");
            } else {
                viewHolder.title.setText("Recharge pending of " + recharge.getRecharge_number());
            }

            // The raw string is kept as a fallback. For example, "abc" fails Long.parseLong, so it
            // is shown unchanged instead of a formatted date.
            String timestamp = recharge.getRecharge_date();
            try {
                timestamp = Comman.getDate(Long.parseLong(recharge.getRecharge_date()), "MMM dd yyyy h:mm a");
            } catch (NumberFormatException e) {
                // message is null or not parsable
                e.printStackTrace();
            }
            viewHolder.date.setText(timestamp);
            viewHolder.payout.setText(activity.getResources().getString(R.string.rs) + recharge.getRecharge_amount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView date, title, payout;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            date = (TextView) itemView.findViewById(R.id.txt_date);
            payout = (TextView) itemView.findViewById(R.id.payout);
        }
    }
}
