package com.appcoins.sdk.billing;

/**
 * Stand-in for the AppCoins billing SDK: hears the connection to the store made or lost.
 */
public interface AppCoinsBillingStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
