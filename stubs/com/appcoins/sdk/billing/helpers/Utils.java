package com.appcoins.sdk.billing.helpers;

/**
 * Stand-in for the AppCoins billing SDK: the bundle key of a response code.
 */
public class Utils {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
}
