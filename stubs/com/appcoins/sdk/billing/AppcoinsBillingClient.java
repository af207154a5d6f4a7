package com.appcoins.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the AppCoins billing client (a billing service, not rebuilt here). It contacts no
 * server: the store's product list is PRODUCTS, answers come at once, and every purchase ends
 * unpaid, with ERROR, unless a test's own call has set purchasesPaid.
 */
public class AppcoinsBillingClient {

    /**
     * The request code of the wallet's purchase activity.
     */
    public static final int REQUEST_CODE = 51;

    public static final Map<String, String> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("rub01", "1 ₽");
        PRODUCTS.put("rub02", "2 ₽");
        PRODUCTS.put("rub05", "5 ₽");
        PRODUCTS.put("rub10", "10 ₽");
    }

    /**
     * Only a test sets this.
     */
    public static volatile boolean purchasesPaid = false;

    public final PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Purchases not consumed yet, by token.
     */
    public final Map<String, String> owned = new ConcurrentHashMap<>();
    public volatile boolean ready;
    public volatile String pendingSku;
    public int tokensCount;

    public AppcoinsBillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(AppCoinsBillingStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(ResponseCode.OK.getValue());
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(ResponseCode.SERVICE_UNAVAILABLE.getValue(), Collections.emptyList());
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus)
            if (PRODUCTS.containsKey(sku))
                details.add(new SkuDetails(sku, PRODUCTS.get(sku)));
        listener.onSkuDetailsResponse(ResponseCode.OK.getValue(), details);
    }

    /**
     * Launches the purchase of a product; the wallet's answer follows through the listener.
     */
    public int launchBillingFlow(Activity activity, String sku) {
        if (!ready)
            return ResponseCode.SERVICE_UNAVAILABLE.getValue();
        if (!PRODUCTS.containsKey(sku))
            return ResponseCode.ITEM_UNAVAILABLE.getValue();
        pendingSku = sku;
        // The result is delivered at once from inside this call as RESULT_OK, whereas the real
        // client opens the wallet and the result comes later through the activity.
        onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
        return ResponseCode.OK.getValue();
    }

    /**
     * Takes the wallet's answer to a purchase; any other request code is not the store's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE)
            return false;
        String sku = pendingSku;
        pendingSku = null;
        if (sku == null || !purchasesPaid) {
            purchasesUpdatedListener.onPurchasesUpdated(ResponseCode.ERROR.getValue(), Collections.emptyList());
            return true;
        }
        String token;
        synchronized (this) {
            // The token is the sku plus a counter, such as rub05.1, not one the store issues.
            token = sku + "." + (++tokensCount);
        }
        owned.put(token, sku);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(new Purchase(sku, token));
        purchasesUpdatedListener.onPurchasesUpdated(ResponseCode.OK.getValue(), purchases);
        return true;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        int code = owned.remove(purchaseToken) != null ? ResponseCode.OK.getValue() : ResponseCode.ITEM_NOT_OWNED.getValue();
        listener.onConsumeResponse(code, purchaseToken);
    }
}
