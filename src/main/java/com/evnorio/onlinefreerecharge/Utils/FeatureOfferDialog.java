/*
 * Builds the whole dialog before it is shown. The title comes from the campaign name and the
 * message from the short description plus the payout. An image view is added only when the offer
 * has an image link, and there are two buttons.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnorio.onlinefreerecharge.MainActivity;
import com.evnorio.onlinefreerecharge.Model.Offer;
import com.squareup.picasso.Picasso;

/**
 * Shows one featured offer; "GET IT" opens it as a tap on its list row does. The activity must be
 * a MainActivity.
 */
public class FeatureOfferDialog extends AlertDialog {

    public FeatureOfferDialog(final Activity activity, final Offer offer) {
        super(activity);
        setTitle(offer.getCamp_name());
        // For a short description "Install now" and a pay cost of "5", the message is "Install
        // now", a blank line, then "Get " followed by the rupee sign and 5.
        setMessage(offer.getShort_desc() + "\n\nGet " + Constants.RUPPEE_SYMBOL + offer.getCamp_pay_cost());
        if (!TextUtils.isEmpty(offer.getCamp_img_link())) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            // Picasso fills the view in the background, so the dialog may appear before the
            // picture does.
            Picasso.with(activity).load(offer.getCamp_img_link()).into(image);
            setView(image);
        }
        setButton(BUTTON_POSITIVE, "GET IT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) activity).openDetailAct(offer);
            }
        });
        // With a null listener, Later only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, "Later", (DialogInterface.OnClickListener) null);
    }
}
