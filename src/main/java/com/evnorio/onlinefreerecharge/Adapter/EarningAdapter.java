/*
 * Lists Offer entries as wallet earning rows showing a campaign name, a date and an optional
 * payout. onCreateViewHolder inflates wallet_list_row and applies the rupee font from assets to
 * the payout view once per holder. onBindViewHolder then chooses the title, the date text and the
 * payout visibility for each offer. A null list gives no rows, and a null entry leaves its row
 * untouched.
 */
package com.evnorio.onlinefreerecharge.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.Model.Offer;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.Utils.Comman;

import java.util.List;

public class EarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Offer> mList;

    private Activity activity;

    public EarningAdapter(Activity activity, List<Offer> mList) {

        this.activity = activity;

        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_list_row, parent, false);

        OfferViewHolder holder = new OfferViewHolder(itemView);
        final Typeface tf = Typeface.createFromAsset(activity.getAssets(), "Rupee_Foradian.ttf");
        holder.payout.setTypeface(tf);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Offer offer = mList.get(position);

        if (offer != null) {
            final OfferViewHolder viewHolder = (OfferViewHolder) holder;


            // Video campaigns ("vdo", in any case) get " Watched" after the name, so "Quiz"
            // becomes "Quiz Watched". Other or empty types show the name alone.
            if (!TextUtils.isEmpty(offer.getCamp_type()) && offer.getCamp_type().equalsIgnoreCase("vdo")) {
                viewHolder.title.setText(offer.getCamp_name() + " Watched");
            } else {
                viewHolder.title.setText(offer.getCamp_name());
            }

            // Referral entries overwrite that title with the plain name, so a referral never shows
            // the " Watched" suffix.
            if (offer.isReferer()) {
                viewHolder.title.setText("" + offer.getCamp_name());
                try {
                    viewHolder.date.setVisibility(View.VISIBLE);
                    // The raw installed_date is the fallback text. When it parses as a long,
                    // Comman.getDate formats it as "MMM dd yyyy h:mm a". A non-numeric value stays
                    // as written, because the inner catch swallows the parse error.
                    String date = offer.getInstalled_date();

                    try {
                        date = Comman.getDate(Long.parseLong(offer.getInstalled_date()), "MMM dd yyyy h:mm a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHolder.date.setText(date);
                } catch (Exception e) {
                    // Any other failure while setting the date hides the date view instead of
                    // showing partial text.
                    e.printStackTrace();
                    viewHolder.date.setVisibility(View.GONE);
                }
            } else {
                // Non-referral entries show installed_date exactly as stored, with no formatting.
                viewHolder.date.setText(offer.getInstalled_date());
            }


            // The payout block shows only for a non-empty cost other than "0". The cost is
            // prefixed with the rs string resource, so "10" shows as that symbol followed by 10.
            if (!TextUtils.isEmpty(offer.getCamp_pay_cost()) && !offer.getCamp_pay_cost().equalsIgnoreCase("0")) {
                viewHolder.ll_payout.setVisibility(View.VISIBLE);
                viewHolder.payout.setText(activity.getResources().getString(R.string.rs) + offer.getCamp_pay_cost());
            } else {
                viewHolder.ll_payout.setVisibility(View.GONE);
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
     * Caches the title, date, payout and payout container views of wallet_list_row for reuse
     * across binds.
     */
    public static class OfferViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView payout;
        RelativeLayout ll_payout;
        public OfferViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txt_title);
            date = (TextView) itemView.findViewById(R.id.txt_date);
            payout = (TextView) itemView.findViewById(R.id.payout);
            ll_payout = (RelativeLayout) itemView.findViewById(R.id.ll_payout);
        }
    }

}
