package com.appcoins.sdk.billing.service;

/**
 * Stand-in for the AppCoins billing SDK's service: it keeps the host it is given and calls none.
 */
public class BdsService {
    public final String baseHost;
    public final int timeoutInMillis;

    public BdsService(String baseHost, int timeoutInMillis) {
        this.baseHost = baseHost;
        this.timeoutInMillis = timeoutInMillis;
    }
}
