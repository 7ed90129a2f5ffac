// Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad events, overridden by the app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdClosed() { }
}
