package com.appcoins.sdk.billing;

/**
 * Stand-in for the AppCoins billing SDK: a product of the store and its price text.
 */
public class SkuDetails {
    public final String sku;
    public final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
