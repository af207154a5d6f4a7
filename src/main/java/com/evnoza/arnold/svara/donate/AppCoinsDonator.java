/*
 * Implements Donator on the AppCoins billing client. init opens the connection, and once setup
 * succeeds, refresh asks for the details of every product id and hands the matched prices to the
 * price listener. donate records the donative in donating and launches the billing flow. The
 * store's answer comes back in onPurchasesUpdated, which consumes each purchase and reports
 * through finish. donating doubles as the busy flag, so only one donation runs at a time.
 */
package com.evnoza.arnold.svara.donate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.appcoins.sdk.billing.AppCoinsBillingStateListener;
import com.appcoins.sdk.billing.AppcoinsBillingClient;
import com.appcoins.sdk.billing.Purchase;
import com.appcoins.sdk.billing.PurchasesUpdatedListener;
import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.SkuDetails;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Donations through the AppCoins store: each donative is a product ("rub01", ...) bought and then
 * consumed, so that it can be given again.
 */
public class AppCoinsDonator implements Donator, PurchasesUpdatedListener {

    public final Context context;
    public final OnPricesChangedListener onPricesChangedListener;
    public final OnDonatingFinishedListener onDonatingFinishedListener;
    public final Map<DonationFlag, Boolean> flags = new EnumMap<>(DonationFlag.class);
    public AppcoinsBillingClient billingClient;
    /**
     * These fields are volatile so that writes made in billing callbacks are seen by whichever
     * thread next calls refresh, donate or the is...() methods.
     */
    public volatile boolean connected;
    /**
     * The donation under way, or null.
     */
    public volatile Donative donating;

    public AppCoinsDonator(Context context, OnPricesChangedListener onPricesChangedListener,
                           OnDonatingFinishedListener onDonatingFinishedListener) {
        this.context = context;
        this.onPricesChangedListener = onPricesChangedListener;
        this.onDonatingFinishedListener = onDonatingFinishedListener;
    }

    public static String skuOf(Donative donative) {
        // Rub05 becomes "rub05"; Locale.ROOT keeps the product id the same on every device
        // language.
        return donative.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public void init() {
        billingClient = new AppcoinsBillingClient(context, this);
        billingClient.startConnection(new AppCoinsBillingStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Any response other than OK leaves connected false, so the refresh that follows
                // returns at once.
                connected = responseCode == ResponseCode.OK.getValue();
                refresh();
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    @Override
    public void init(Activity activity) {
        // The activity is not needed to connect, so this is the same as init().
        init();
    }

    @Override
    public void dispose() {
        connected = false;
        // The null check covers dispose being called before init.
        if (billingClient != null)
            billingClient.endConnection();
    }

    @Override
    public void refresh() {
        if (!connected)
            return;
        final List<String> skus = new ArrayList<>();
        for (Donative donative : Donative.values())
            skus.add(skuOf(donative));
        // A failed query is dropped silently, so the listener keeps whatever prices it had before.
        billingClient.querySkuDetailsAsync(skus, (responseCode, skuDetailsList) -> {
            if (responseCode != ResponseCode.OK.getValue())
                return;
            final Map<Donative, String> prices = new EnumMap<>(Donative.class);
            // Each returned product is matched back to its donative; a product the store leaves
            // out simply has no key in the map.
            for (SkuDetails details : skuDetailsList)
                for (Donative donative : Donative.values())
                    if (skuOf(donative).equals(details.getSku()))
                        prices.put(donative, details.getPrice());
            onPricesChangedListener.onPricesChanged(prices);
        });
    }

    @Override
    public void donate(Activity activity, Donative donative) {
        // A second tap while a donation is running is ignored.
        if (donating != null)
            return;
        // This is set before the launch so that finish can still name the donative when the launch
        // fails.
        donating = donative;
        // Without init there is no client, and the donation fails at once with ErrorOnBuy.
        if (billingClient == null || billingClient.launchBillingFlow(activity, skuOf(donative)) != ResponseCode.OK.getValue())
            finish(DonationResult.ErrorOnBuy);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK response with no purchases is still treated as a failed buy.
        if (responseCode != ResponseCode.OK.getValue() || purchases.isEmpty()) {
            finish(DonationResult.ErrorOnBuy);
            return;
        }
        for (Purchase purchase : purchases)
            billingClient.consumeAsync(purchase.getToken(), (consumeCode, token) ->
                    finish(consumeCode == ResponseCode.OK.getValue() ? DonationResult.Success : DonationResult.ErrorOnBuy));
    }

    public final void finish(DonationResult result) {
        // The field is cleared before the listener runs, so the listener may start the next
        // donation.
        final Donative donative = donating;
        donating = null;
        onDonatingFinishedListener.onDonatingFinished(donative, result);
    }

    @Override
    public boolean isDonatingInProgress() {
        return donating != null;
    }

    @Override
    public boolean isPzd() {
        // Stays true until setup reports OK, and becomes true again after a disconnect or dispose.
        return !connected;
    }

    @Override
    public boolean isSandboxMode() {
        return false;
    }

    @Override
    public Map<DonationFlag, Boolean> getFlags() {
        return flags;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Before init there is no client, so every result is left for other handlers.
        return billingClient != null && billingClient.onActivityResult(requestCode, resultCode, data);
    }
}
