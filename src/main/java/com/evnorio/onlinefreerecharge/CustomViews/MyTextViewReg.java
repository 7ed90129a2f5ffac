/*
 * A TextView that applies a regular-weight font from the app's assets in all three constructors.
 * The font is created on first construction and cached in a static field shared by every instance.
 * There is no edit-mode check, so the asset load also runs in layout previews.
 */
package com.evnorio.onlinefreerecharge.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewReg extends TextView {


	private static Typeface typeface;

	public MyTextViewReg(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Muli-Regular.ttf");
		}
		setTypeface(typeface);
	}


	public MyTextViewReg(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Muli-Regular.ttf");
		}
		setTypeface(typeface);
	}

	public MyTextViewReg(Context context) {
		super(context);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(),
					"fonts/Muli-Regular.ttf");
		}

		setTypeface(typeface);
	}
}
