// Stand-in for Facebook Audience Network (an ad service, not rebuilt): a banner view that never shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) { super(context); }
    public void loadAd() { }
}
