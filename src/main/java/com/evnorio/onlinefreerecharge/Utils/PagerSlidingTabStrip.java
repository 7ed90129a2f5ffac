package com.evnorio.onlinefreerecharge.Utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The served com.astuetz tab strip, under the name the layouts and screens use.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
