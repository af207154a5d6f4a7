package com.sdk.appcoins_adyen.api;

/**
 * Stand-in for the AppCoins billing SDK: where a payment sends the user to go on.
 */
public class RedirectAction extends ModelObject {
    public String url;
    public String method;
}
