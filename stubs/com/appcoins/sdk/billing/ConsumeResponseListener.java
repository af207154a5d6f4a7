package com.appcoins.sdk.billing;

/**
 * Stand-in for the AppCoins billing SDK: hears a purchase consumed.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
