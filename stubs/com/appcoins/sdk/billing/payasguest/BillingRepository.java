package com.appcoins.sdk.billing.payasguest;

import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.listeners.PurchasesModel;
import com.appcoins.sdk.billing.models.billing.SkuPurchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AppCoins billing repository (a billing service, not rebuilt here): it contacts
 * no server and holds no purchases, unless a test's own call puts some into purchases.
 */
public class BillingRepository {

    public final List<SkuPurchase> purchases = new ArrayList<>();

    /**
     * All four arguments are ignored: every held purchase is returned for any type, where the real
     * repository queries the server.
     */
    public synchronized PurchasesModel getPurchasesSync(String type, String walletAddress, String signature, String token) {
        return new PurchasesModel(new ArrayList<>(purchases));
    }

    /**
     * Consumes the purchase whose uid is the token.
     */
    public synchronized int consumePurchaseSync(String walletAddress, String signature, String purchaseToken, String type) {
        for (int i = 0; i < purchases.size(); i++)
            if (purchases.get(i).getUid().equals(purchaseToken)) {
                purchases.remove(i);
                return ResponseCode.OK.getValue();
            }
        return ResponseCode.ITEM_NOT_OWNED.getValue();
    }
}
