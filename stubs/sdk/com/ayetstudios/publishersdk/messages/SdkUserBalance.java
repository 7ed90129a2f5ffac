// Stand-in for the ayeT offerwall (an ad service, not rebuilt): a balance, always zero.
package com.ayetstudios.publishersdk.messages;

public class SdkUserBalance {
    public double getAvailableBalance() { return 0; }
    public double getSpentBalance() { return 0; }
    public double getPendingBalance() { return 0; }
}
