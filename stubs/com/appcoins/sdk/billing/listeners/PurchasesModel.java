package com.appcoins.sdk.billing.listeners;

import com.appcoins.sdk.billing.models.billing.SkuPurchase;

import java.util.List;

/**
 * Stand-in for the AppCoins billing SDK: the purchases that a query found.
 */
public class PurchasesModel {
    public final List<SkuPurchase> skuPurchases;

    public PurchasesModel(List<SkuPurchase> skuPurchases) {
        this.skuPurchases = skuPurchases;
    }

    public List<SkuPurchase> getSkuPurchases() {
        return skuPurchases;
    }
}
