/*
 * Shows the referral screen: the user's stored referral link, reward text built from the
 * server-provided referrer amount, and one share row for each listed social app that is installed,
 * plus a generic share row. onCreate wires the views and builds the rows, then reads the link from
 * Settings. A single click listener handles both the link text and every share row. The link view
 * must be made visible before any share row does anything. A banner ad is requested only when the
 * network is available.
 */
package com.evnorio.onlinefreerecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.evnorio.onlinefreerecharge.Controller.UserInfoManager;
import com.evnorio.onlinefreerecharge.Utils.Comman;
import com.evnorio.onlinefreerecharge.Utils.Constants;
import com.evnorio.onlinefreerecharge.Utils.Settings;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RefererActivity extends BaseActivity {

    RewardApplication app;

    /**
     * These package names serve three purposes: the installed-app check, the tag stored on each
     * share row, and the target package of the share intent.
     */
    String PKG_WHATS_APP = "com.whatsapp";
    String PKG_FB_APP = "com.facebook.katana";
    String PKG_TWITTER_APP = "com.twitter.android";
    String PKG_WECHAT_APP = "com.tencent.mm";
    String PKG_GOOGLE_PLUS_APP = "com.google.android.apps.plus";

    Settings setting;
    String referrelLink;
    ProgressDialog pd;
    TextView txt_amount, tvReferrelLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_social_incent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Refer and Earn");


        initializeComponents();
        addInviteFrndComponents();

        // Re-reads the link already loaded in initializeComponents. Making the view visible here
        // is what lets the share rows work, because onClick checks this visibility.
        referrelLink = Settings.getInstance(this).getReferrelLink();
        tvReferrelLink.setVisibility(View.VISIBLE);
        tvReferrelLink.setText(referrelLink);

        // The second amount is five times the referrer amount; for example, an amount of 10 gives
        // "₹10" and "₹50" in the string's two placeholders.
        txt_amount.setText(getString(R.string.txtInviteFrnd, Constants.RUPPEE_SYMBOL +
                UserInfoManager.getInstance().getUserInfo().getSettingsModel().
                        getReferrer_amt(), Constants.RUPPEE_SYMBOL + (new BigDecimal
                ((UserInfoManager.getInstance().getUserInfo().getSettingsModel().
                        getReferrer_amt())).multiply(BigDecimal.valueOf(5)))));

        /*
            Banner Google Ads
         */
        AdView adView = (AdView) findViewById(R.id.adView);
        LinearLayout ln = (LinearLayout) findViewById(R.id.AdContainer1);
        // Without a network the whole ad container is hidden rather than left empty.
        if (Comman.isNetworkAvailable(this)) {
            RewardApplication.getApplication().requestBanner(adView, ln);
        } else {
            ln.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Must run before the visibility and text are set in onCreate, because tvReferrelLink is only
     * looked up here.
     */
    private void initializeComponents() {

        setting = Settings.getInstance(this);
        referrelLink = setting.getReferrelLink();

        tvReferrelLink = (TextView) findViewById(R.id.tvReferrelLink);
        txt_amount = (TextView) findViewById(R.id.txt_amount);

        tvReferrelLink.setOnClickListener(onClick);

    }

    private void addInviteFrndComponents() {

        String inviteFrnd = getString(R.string.invite_frnd) + " ";
        LinearLayout llShaeList = (LinearLayout) findViewById(R.id.llShareComponents);
        // Clears the container so a repeated call does not append duplicate rows.
        llShaeList.removeAllViews();

        ArrayList<String> apps_pkg = new ArrayList<String>();
        apps_pkg.add(PKG_WHATS_APP);
        apps_pkg.add(PKG_FB_APP);
        apps_pkg.add(PKG_TWITTER_APP);
        apps_pkg.add(PKG_WECHAT_APP);
        apps_pkg.add(PKG_GOOGLE_PLUS_APP);

        // Rows follow the list order and are added only for installed packages, so with none
        // installed only the generic row appears.
        for (int i = 0; i < apps_pkg.size(); i++) {
            if (Comman.isPackageInstalled(this, apps_pkg.get(i))) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View component = inflater.inflate(R.layout.item_invite_friends, null);
                TextView tvAppName = (TextView) component.findViewById(R.id.tvAppName);
                TextView tvSubText = (TextView) component.findViewById(R.id.tvSubText);
                ImageView imgIcon = (ImageView) component.findViewById(R.id.imgIcon);
                int iconRes = 0;
                String postText = "";
                if (apps_pkg.get(i).equals(PKG_WHATS_APP)) {
                    iconRes = R.drawable.whatsapp;
                    postText = "WhatsApp";
                } else if (apps_pkg.get(i).equals(PKG_FB_APP)) {
                    iconRes = R.drawable.fb;
                    postText = "Facebook";
                } else if (apps_pkg.get(i).equals(PKG_TWITTER_APP)) {
                    iconRes = R.drawable.twitter;
                    postText = "Twitter";
                } else if (apps_pkg.get(i).equals(PKG_WECHAT_APP)) {
                    iconRes = R.drawable.wechat;
                    postText = "WeChat";
                } else if (apps_pkg.get(i).equals(PKG_GOOGLE_PLUS_APP)) {
                    iconRes = R.drawable.google_plus_icon;
                    postText = "Google Plus";
                }

                // The background is set only when a package matched one of the branches; otherwise
                // the layout's default icon stays.
                if (iconRes != 0) {
                    imgIcon.setBackgroundResource(iconRes);
                }
                tvAppName.setText(postText);
                tvSubText.setText(inviteFrnd + postText);
                // The package name stored as the tag is how onClick later picks the share target.
                component.setTag(apps_pkg.get(i));
                component.setOnClickListener(onClick);
                llShaeList.addView(component);
            }
        }
        // This generic row is always added last, whatever is installed. Its tag "other" makes
        // onClick open an unrestricted share chooser.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View component = inflater.inflate(R.layout.item_invite_friends, null);
        TextView tvAppName = (TextView) component.findViewById(R.id.tvAppName);
        TextView tvSubText = (TextView) component.findViewById(R.id.tvSubText);
        ImageView imgIcon = (ImageView) component.findViewById(R.id.imgIcon);
        imgIcon.setBackgroundResource(R.drawable.share_invite);
        tvAppName.setText(getString(R.string.share_frnd1));
        tvSubText.setText(getString(R.string.choose));
        component.setTag("other");
        component.setOnClickListener(onClick);
        llShaeList.addView(component);
    }


    /**
     * Dispatches first by view id (the link text) and then, for share rows, by the string tag set
     * in addInviteFrndComponents.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click is counted, including clicks that end up doing nothing.
            RewardApplication.getApplication().incrementUserClickCounter();
            if (v.getId() == R.id.tvReferrelLink) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the displayed link with whatever app handles it. If no handler exists
                    // or parsing fails, the exception is printed and the click is ignored.
                    intent.setData(Uri.parse(tvReferrelLink.getText().toString()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // If the link view is not visible, share clicks are silently dropped.
                if (tvReferrelLink.getVisibility() == View.VISIBLE) {
                    String textToShare = getString(R.string.share_text) + " - " + referrelLink;
                    String tag = (String) v.getTag();
                    if (tag.equals(PKG_FB_APP)) {
                        Intent shareToApp = new Intent(Intent.ACTION_SEND);
                        shareToApp.setType("text/plain");
                        // Restricting the intent to one package while still wrapping it in a
                        // chooser sends the text only to that app.
                        shareToApp.setPackage(tag);
                        // The two branches at this step use the share_text_twitter string plus an
                        // extra hashtag line instead of the general share text.
                        String textToShareForFB = getString(R.string
                                .share_text_twitter) + " - " + referrelLink;
                        shareToApp.putExtra(Intent.EXTRA_TEXT, textToShareForFB + "\n" + "#Free Mobile Recharge #reward");
                        startActivity(Intent.createChooser(shareToApp, "Share with"));
                    } else if (tag.equals(PKG_TWITTER_APP)) {
                        Intent shareToApp = new Intent(Intent.ACTION_SEND);
                        shareToApp.setType("text/plain");
                        shareToApp.setPackage(tag);
                        String textToShareForTwitter = getString(R.string
                                .share_text_twitter) + " - " + referrelLink;
                        shareToApp.putExtra(Intent.EXTRA_TEXT, textToShareForTwitter + "\n" + "#Free Mobile Recharge #reward");
                        startActivity(Intent.createChooser(shareToApp, "Share with"));
                    } else if (tag.equals("other")) {
                        Intent shareToApp = new Intent(Intent.ACTION_SEND);
                        shareToApp.setType("text/plain");
                        shareToApp.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        shareToApp.putExtra(Intent.EXTRA_TEXT, textToShare);
                        startActivity(Intent.createChooser(shareToApp, "Share with"));
                    } else {
                        // Any other installed package tag is sent the general share text.
                        Intent shareToApp = new Intent(Intent.ACTION_SEND);
                        shareToApp.setType("text/plain");
                        shareToApp.setPackage(tag);
                        shareToApp.putExtra(Intent.EXTRA_TEXT, textToShare);
                        startActivity(Intent.createChooser(shareToApp, "Share with"));
                    }
                }

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is not cancelable, so it closes only through its Ok button.
     */
    public void onHowToWorkBtnClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(RefererActivity.this);
        builder.setCancelable(false);
        builder.setTitle("Recharge");
        // The referrer amount fills the placeholder in the how-it-works message.
        builder.setMessage(getResources().getString(R.string.txtHowItWork_detail,UserInfoManager.getInstance().getUserInfo().getSettingsModel().getReferrer_amt()));
        builder.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
