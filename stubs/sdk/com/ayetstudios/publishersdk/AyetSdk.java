// Stand-in for the ayeT offerwall (an ad service, not rebuilt): init answers with a zero balance on the
// main thread; the offerwall opens nothing.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {
    public static void init(Application application, String userId, final UserBalanceCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { callback.userBalanceInitialized(new SdkUserBalance()); }
        });
    }

    public static void showOfferwall(Application application) { }
}
