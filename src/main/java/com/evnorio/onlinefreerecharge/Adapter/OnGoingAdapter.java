/*
 * Lists the user's started offers from Offer entries, one pending_list_row each, with thumbnail,
 * campaign name, payout and a completion state. onCreateViewHolder builds a holder that caches the
 * four views. onBindViewHolder fills them from the Offer at that position and loads the image with
 * Picasso. A null list yields no rows, and a null entry leaves its row untouched.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OnGoingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Offer> mList;

    private Activity activity;

    public OnGoingAdapter(Activity activity, List<Offer> mList) {

        this.activity = activity;

        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_list_row, parent, false);

        return new OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Offer offer = mList.get(position);

        if (offer != null) {
            OfferViewHolder viewHolder = (OfferViewHolder) holder;


            // With no image link, a recycled row's image is cleared and the launcher icon is set
            // as the thumbnail's background.
            if (!TextUtils.isEmpty(offer.getCamp_img_link())) {
                Picasso.with(activity).load(offer.getCamp_img_link()).into(viewHolder.thumbNail);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.thumbNail);
                viewHolder.thumbNail.setImageDrawable(null);
                viewHolder.thumbNail.setBackgroundResource(R.drawable.ic_launcher);
            }

            viewHolder.title.setText(offer.getCamp_name());

            // The status view carries the payout, not the completion state, so it gets the rupee
            // font.
            final Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
            viewHolder.status.setTypeface(tf);
            // The payout shows as the rs string, a space and the cost, so "10" becomes that
            // symbol, a space and 10. It is hidden when the cost is empty or "0".
            if (!TextUtils.isEmpty(offer.getCamp_pay_cost()) && !offer.getCamp_pay_cost().equalsIgnoreCase("0")) {
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText(activity.getResources().getString(R.string.rs) + " " + offer.getCamp_pay_cost());
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }
            // Status "1" is completed, "0" is pending
            if (offer.getStatus().equalsIgnoreCase("1")) {
                // Completed video campaigns ("vdo") read "Watched" and other completed ones read
                // "Completed". Camp type and status must both be non-null here.
                if (offer.getCamp_type().equalsIgnoreCase("vdo")) {
                    viewHolder.rating.setText("Watched");
                } else {
                    viewHolder.rating.setText("Completed");
                }
            } else if (offer.getStatus().equalsIgnoreCase("0")) {
                viewHolder.rating.setText("Pending");
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }


    /**
     * Caches the thumbnail, title, status and rating views of pending_list_row.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbNail;
        TextView title;
        TextView status;
        TextView rating;
        public OfferViewHolder(View itemView) {
            super(itemView);

            thumbNail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            status = (TextView) itemView.findViewById(R.id.status);
            rating = (TextView) itemView.findViewById(R.id.rating);
        }
    }

}
