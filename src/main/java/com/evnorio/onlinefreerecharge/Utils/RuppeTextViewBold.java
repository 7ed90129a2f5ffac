/*
 * Text view that draws its text with a font loaded from the app's assets, so a layout or code that
 * creates it needs no extra setup. All three constructors share one static Typeface: the first
 * view built loads it and every later view reuses it.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RuppeTextViewBold extends TextView {
    private static Typeface typeface = null;

    public RuppeTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is loaded at most once per process. The asset must exist under fonts/, or
        // createFromAsset throws and the view cannot be built.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/rupee.ttf");
        }
        setTypeface(typeface);
    }

    public RuppeTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/rupee.ttf");
        }
        setTypeface(typeface);
    }

    public RuppeTextViewBold(Context context) {
        super(context);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/rupee.ttf");
        }
        setTypeface(typeface);
    }
}
