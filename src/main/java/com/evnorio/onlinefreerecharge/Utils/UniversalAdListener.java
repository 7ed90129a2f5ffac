package com.evnorio.onlinefreerecharge.Utils;

/**
 * this interface is used for callback ad status if ad will loaded or closed or failed to load
 */

public interface UniversalAdListener {
    public void onAdLoaded();

    public void onAdFailedToLoad(int code);

    public void onAdClosed();
}
