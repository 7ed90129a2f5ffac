// Stand-in for the ayeT offerwall (an ad service, not rebuilt): balance events, implemented by the app.
package com.ayetstudios.publishersdk.interfaces;

import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public interface UserBalanceCallback {
    void userBalanceChanged(SdkUserBalance balance);
    void userBalanceInitialized(SdkUserBalance balance);
    void initializationFailed();
}
