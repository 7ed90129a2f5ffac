// Stand-in for Facebook Audience Network (an ad service, not rebuilt): no ad is ever filled;
// a load reports "No fill" (1001) to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) { }
    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }
    public boolean isAdLoaded() { return false; }
    public boolean show() { return false; }
    public void destroy() { }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
            }
        });
    }
}
