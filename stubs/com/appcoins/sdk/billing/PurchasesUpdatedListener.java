package com.appcoins.sdk.billing;

import java.util.List;

/**
 * Stand-in for the AppCoins billing SDK: hears how a purchase flow ended.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
