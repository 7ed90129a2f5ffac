/*
 * Shows a list of Offer entries as two kinds of row that share the list_row layout: Facebook-like
 * offers and install offers. getItemViewType marks an offer whose camp type is "FB" as
 * OFFER_FB_TYPE, while onBindViewHolder switches on the offer's own getType() to fill the row. A
 * tap on either kind hands the offer to MainActivity.openDetailAct, so the activity passed in must
 * be a MainActivity. setOffers swaps the backing list without notifying the RecyclerView, so
 * callers must signal the change themselves.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.MainActivity;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view-type values are also compared against Offer.getType() when a row is bound.
     */
    public static final int OFFER_TYPE = 0;
    public static final int OFFER_FB_TYPE = 1;
    private List<Offer> mList;

    private Activity activity;

    public OffersRowAdapter(Activity activity, List<Offer> mList) {

        this.activity = activity;

        this.mList = mList;
    }

    /**
     * Replaces only the list reference; getItemCount and binding read the new list on their next
     * call.
     */
    public void setOffers(List<Offer> mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // Both view types inflate the same layout and holder; they differ only in how the row is
        // bound.
        switch (viewType) {
            case OFFER_FB_TYPE:
            case OFFER_TYPE:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_row, parent, false);
                return new OfferViewHolder(itemView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Offer offer = mList.get(position);

        if (offer != null) {
            OfferViewHolder viewHolder;
            // The branch follows the offer's type field, not the holder's view type. An offer
            // whose type matches neither constant is not bound.
            switch (offer.getType()) {
                case OFFER_FB_TYPE:
                    viewHolder = (OfferViewHolder) holder;
                    // The Facebook icon is set as the background, while the other branch loads its
                    // image with Picasso; a recycled row's image is cleared.
                    Picasso.with(activity).cancelRequest(viewHolder.thumbNail);
                    viewHolder.thumbNail.setImageDrawable(null);
                    // The Facebook drawable goes on the background, and the foreground image was
                    // just cleared so it does not cover that icon.
                    viewHolder.thumbNail.setBackgroundResource(R.drawable.facebook);

                    viewHolder.title.setText(offer.getCamp_name());
                    viewHolder.rating.setText(offer.getShort_desc());
                    viewHolder.genre.setText("Like FB page so your friends will get chance to earn money");

                    viewHolder.txt_get.setText("Like");

                    // Facebook rows hide the payout block, since they carry no rupee amount.
                    viewHolder.ll_payout.setVisibility(View.GONE);

                    viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) activity).openDetailAct(offer);
                        }
                    });
                    break;
                case OFFER_TYPE:

                    viewHolder = (OfferViewHolder) holder;

                    final Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
                    viewHolder.t_Payout.setTypeface(tf);
                    // The image is loaded only when a link is present; else a recycled row's image
                    // is cleared.
                    if (!TextUtils.isEmpty(offer.getCamp_img_link()))
                        Picasso.with(activity).load(offer.getCamp_img_link()).into(viewHolder.thumbNail);
                    else {
                        Picasso.with(activity).cancelRequest(viewHolder.thumbNail);
                        viewHolder.thumbNail.setImageDrawable(null);
                    }

                    viewHolder.title.setText(offer.getCamp_name());
                    viewHolder.rating.setText(offer.getShort_desc());

                    // The instruction depends on camp type: "CPR" asks to install and register,
                    // "CPS" to install, register and purchase, and anything else only to install.
                    // For example, a CPS offer with cost "20" reads "Install, Register and
                    // Purchase to get " plus the rupee symbol and "20 free talk time". Camp type
                    // must be non-null here.
                    if (offer.getCamp_type().equalsIgnoreCase("CPR")) {
                        viewHolder.genre.setText("Install and Register to get " + Constants.RUPPEE_SYMBOL + offer.getCamp_pay_cost() + " free talk time");
                    } else if (offer.getCamp_type().equalsIgnoreCase("CPS")) {
                        viewHolder.genre.setText("Install, Register and Purchase to get " + Constants.RUPPEE_SYMBOL + offer.getCamp_pay_cost() + " free talk time");
                    } else {
                        viewHolder.genre.setText("Install to get " + Constants.RUPPEE_SYMBOL + offer.getCamp_pay_cost() + " free talk time");
                    }

                    // The payout badge prefixes the cost with the rs string resource, separate
                    // from the instruction text's RUPPEE_SYMBOL.
                    viewHolder.t_Payout.setText(activity.getResources().getString(R.string.rs) + offer.getCamp_pay_cost());
                    viewHolder.txt_get.setText("GET IT");
                    viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((MainActivity) activity).openDetailAct(offer);
                        }
                    });

                    // Install offers show the payout block again, which undoes the GONE a recycled
                    // Facebook row may have left.
                    viewHolder.ll_payout.setVisibility(View.VISIBLE);
                    break;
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

    @Override
    public int getItemViewType(int position) {

        // A null list or a null entry falls through to OFFER_TYPE; only a camp type equal to "FB"
        // in any case yields OFFER_FB_TYPE.
        Offer offer = null;
        if (mList != null) {
            offer = mList.get(position);
            if (offer != null && offer.getCamp_type().equalsIgnoreCase("FB")) {
                return OFFER_FB_TYPE;
            }
        }
        return OFFER_TYPE;
    }

    /**
     * Holds every view of list_row used by both row kinds, looked up once when the holder is
     * created.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbNail;
        TextView title;
        TextView rating;
        TextView genre;
        TextView t_Payout;
        TextView txt_get;

        LinearLayout ll_main;
        RelativeLayout ll_payout;

        public OfferViewHolder(View itemView) {
            super(itemView);

            thumbNail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            rating = (TextView) itemView.findViewById(R.id.rating);
            genre = (TextView) itemView.findViewById(R.id.genre);
            t_Payout = (TextView) itemView.findViewById(R.id.payout);
            txt_get = (TextView) itemView.findViewById(R.id.txt_get);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            ll_payout = (RelativeLayout) itemView.findViewById(R.id.ll_payout);
        }
    }

}
