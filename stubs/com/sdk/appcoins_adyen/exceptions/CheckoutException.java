package com.sdk.appcoins_adyen.exceptions;

/**
 * Stand-in for the AppCoins billing SDK's checkout error.
 */
public class CheckoutException extends RuntimeException {

    public CheckoutException(String message) {
        super(message);
    }

    public CheckoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
