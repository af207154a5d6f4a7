/*
 * Builds the Donator the app uses, passing both listeners straight through so prices and results
 * reach the caller.
 */
package com.evnoza.arnold.svara.donate;

import android.content.Context;

/**
 * This build donates through the AppCoins store.
 */
public class DonatorFactory {

    public static Donator createDonator(Context context, OnPricesChangedListener onPricesChangedListener,
                                        OnDonatingFinishedListener onDonatingFinishedListener) {
        return new AppCoinsDonator(context, onPricesChangedListener, onDonatingFinishedListener);
    }
}
