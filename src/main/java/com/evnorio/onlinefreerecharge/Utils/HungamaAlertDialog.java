/*
 * Wraps a platform AlertDialog around one custom layout, mParentView, which is inflated in the
 * constructor. The title, message, icon and content setters all write into that layout. setView
 * adds an optional caller view to the layout and installs the whole layout as the dialog's
 * content. Buttons use the platform's positive, negative and neutral slots. show displays the
 * dialog and then sets the positive and negative button text size from a dimension resource.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.RewardApplication;

public class HungamaAlertDialog extends AlertDialog {

    private View mParentView;

    public HungamaAlertDialog(Context context) {
        super(context, THEME_HOLO_LIGHT);

        // Each dialog gets its own inflated tree. Setters write into it whether they are called
        // before or after setView, because setView installs this same object.
        this.mParentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.alert_dialog, null);
    }

    public void setTitle(String title) {
        // A null title changes nothing, so the title row and divider keep the visibility the
        // layout gives them.
        if (title != null) {

            TextView title_tv = (TextView) mParentView
                    .findViewById(R.id.tv_title);
            title_tv.setText(title);
            title_tv.setIncludeFontPadding(false);
            LinearLayout title_view = (LinearLayout) mParentView
                    .findViewById(R.id.ll_title_view);
            title_view.setVisibility(View.VISIBLE);
            View divide = mParentView.findViewById(R.id.view_divide);
            divide.setVisibility(View.VISIBLE);
        }
    }

    public void setMsg(String msg) {
        // A null message leaves the text view's existing content in place.
        if (msg != null) {
            TextView msg_tv = (TextView) mParentView
                    .findViewById(R.id.tv_alert_title);
            msg_tv.setText(msg);
        }
    }

    public void setTitleColor(int color) {
        TextView title_tv = (TextView) mParentView
                .findViewById(R.id.tv_title);
        // color is a packed ARGB color, not a color resource id.
        title_tv.setTextColor(color);
    }

    @Override
    public void setIcon(int resId) {
        // An id equal to Constants.NO_ID is ignored, so the icon view keeps what the layout set.
        if (resId != Constants.NO_ID) {
            ImageView title_iv = (ImageView) mParentView
                    .findViewById(R.id.iv_icon);

            title_iv.setImageResource(resId);
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        if (icon != null) {
            ImageView title_iv = (ImageView) mParentView
                    .findViewById(R.id.iv_icon);

            title_iv.setImageDrawable(icon);
        }
    }

    @Override
    public void setView(View view) {
        // A null view skips the add step but still installs mParentView, so setView(null) shows
        // the layout with no extra content. Each non-null call appends one more child to the
        // container.
        if (view != null) {
            LinearLayout view_outer_ll = (LinearLayout) mParentView
                    .findViewById(R.id.ll_view_container);
            view_outer_ll.addView(view);
        }
        super.setView(mParentView);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // If either argument is null, no button is added, so a label with no listener cannot
        // create a button here.
        if (text != null && listener != null) {
            setButton(BUTTON_POSITIVE, text, listener);
        }
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        if (text != null && listener != null) {
            setButton(BUTTON_NEGATIVE, text, listener);
        }
    }

    /**
     * getButton gives a usable button only once the dialog has been created, which is why show
     * calls this after super.show.
     */
    public void setPositiveButtonSize(float size) {
        Button btn = getButton(DialogInterface.BUTTON_POSITIVE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        if (text != null && listener != null) {
            setButton(BUTTON_NEUTRAL, text, listener);
        }
    }

    public void setNegativeButtonSize(float size) {
        Button btn = getButton(DialogInterface.BUTTON_NEGATIVE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void show() {
        try {
            // The dialog must be shown first so the buttons exist before they are resized.
            super.show();
            Resources res = RewardApplication.sContext.getResources();
            float buttonTextSize = res
                    .getDimension(R.dimen.dialog_button_text_size);
            // getDimension returns pixels; dividing by density gives dp, which is then applied as
            // sp. For example, 24px at density 1.5 gives 16, applied as 16sp.
            float buttonTextSizeSp = buttonTextSize
                    / res.getDisplayMetrics().density;
            setPositiveButtonSize(buttonTextSizeSp);
            setNegativeButtonSize(buttonTextSizeSp);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setIsCancelable(boolean bool) {
        setCancelable(bool);
    }
}
