package com.appcoins.sdk.billing;

/**
 * Stand-in for the AppCoins billing SDK: a product bought and not yet consumed.
 */
public class Purchase {
    public final String sku;
    public final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }
}
