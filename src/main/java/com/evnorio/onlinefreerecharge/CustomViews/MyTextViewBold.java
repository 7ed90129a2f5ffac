/*
 * A TextView that applies a bold font loaded from the app's assets in each of its three
 * constructors. The font is created once into a static field shared by every instance and reused
 * afterwards. In layout-editor preview (edit mode) both the asset load and the font change are
 * skipped.
 */
package com.evnorio.onlinefreerecharge.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextViewBold extends TextView {

	private static Typeface typeface;

	public MyTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In edit mode the view keeps its default font.
		if (!isInEditMode()) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/Muli-Bold.ttf");
			}
			setTypeface(typeface);
		}
	}




	public MyTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/Muli-Bold.ttf");
			}
			setTypeface(typeface);
		}

	}

	public MyTextViewBold(Context context) {
		super(context);
		if (!isInEditMode()) {
			if (typeface == null) {
				typeface = Typeface.createFromAsset(context.getAssets(),
						"fonts/Muli-Bold.ttf");
			}
			setTypeface(typeface);
		}
	}
}
