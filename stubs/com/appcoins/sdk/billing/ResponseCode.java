package com.appcoins.sdk.billing;

/**
 * Stand-in for the AppCoins billing SDK (a billing service, not rebuilt here): its response codes.
 */
public enum ResponseCode {
    /**
     * The real enum also has codes 1, 3, 5 and 7, which are left out here.
     */
    OK(0),
    SERVICE_UNAVAILABLE(2),
    ITEM_UNAVAILABLE(4),
    ERROR(6),
    ITEM_NOT_OWNED(8);

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
