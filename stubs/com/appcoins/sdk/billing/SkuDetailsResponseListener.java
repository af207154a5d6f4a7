package com.appcoins.sdk.billing;

import java.util.List;

/**
 * Stand-in for the AppCoins billing SDK: hears the products asked for.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
