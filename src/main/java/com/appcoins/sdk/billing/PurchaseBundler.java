/*
 * Loads a package's purchases from a billing repository and packs them into an Android Bundle.
 * getPurchases creates four empty lists and passes them to fetchPurchases. fetchPurchases first
 * gets a wallet model from requestWallet, then uses that wallet's address and signature to load
 * purchases synchronously. It finally hands the result to fillBundle, which copies each purchase's
 * fields into the lists and stores them with an OK response code. consumePurchase uses
 * requestWallet in the same way before asking the repository to consume a token.
 */
package com.appcoins.sdk.billing;

import android.os.Bundle;

import com.appcoins.sdk.billing.analytics.WalletAddressProvider;
import com.appcoins.sdk.billing.helpers.Utils;
import com.appcoins.sdk.billing.listeners.PurchasesModel;
import com.appcoins.sdk.billing.models.billing.SkuPurchase;
import com.appcoins.sdk.billing.models.payasguest.WalletGenerationModel;
import com.appcoins.sdk.billing.payasguest.BillingRepository;
import com.appcoins.sdk.billing.service.BdsService;
import com.appcoins.sdk.billing.service.wallet.WalletGenerationMapper;
import com.appcoins.sdk.billing.service.wallet.WalletRepository;

import java.util.ArrayList;
import java.util.List;

public class PurchaseBundler {

  public BillingRepository repository;

  public PurchaseBundler(BillingRepository repository) {
    this.repository = repository;
  }

  /**
   * The four lists are filled in step, so index i in each one refers to the same purchase. Entries
   * are appended without clearing, so anything already in a passed-in list stays ahead of the new
   * entries.
   */
  public final void fillBundle(Bundle bundle, PurchasesModel purchases, ArrayList<String> skusResponseList,
      ArrayList<String> itemList, ArrayList<String> dataList, ArrayList<String> signatureList) {
    final List<SkuPurchase> skuPurchases = purchases.getSkuPurchases();

    for (final SkuPurchase purchase : skuPurchases) {
      skusResponseList.add(purchase.getUid());
      dataList.add(purchase.getSignature()
          .getMessage()
          .toString());
      signatureList.add(purchase.getSignature()
          .getValue());
      itemList.add(purchase.getProduct()
          .getName());
    }

    // OK is stored even when there are no purchases; in that case the bundle holds four empty
    // lists.
    int responseCode = ResponseCode.OK.getValue();
    bundle.putInt(Utils.RESPONSE_CODE, responseCode);
    bundle.putStringArrayList("INAPP_PURCHASE_ID_LIST", skusResponseList);
    bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", itemList);
    bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
    bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatureList);
  }

  public int consumePurchase(String packageName, String purchaseToken, String type) {
    // Each consume call makes a new wallet request, and the repository's int result is returned
    // unchanged.
    WalletGenerationModel walletModel = requestWallet(packageName);
    return repository.consumePurchaseSync(walletModel.getWalletAddress(), walletModel.getSignature(),
        purchaseToken, type);
  }

  public Bundle fetchPurchases(Bundle bundle, String packageName, String type, String token, ArrayList<String> skuList,
                               ArrayList<String> itemList, ArrayList<String> dataList, ArrayList<String> signatureList) {
    WalletGenerationModel walletModel = requestWallet(packageName);
    PurchasesModel purchases =
        repository.getPurchasesSync(type, walletModel.getWalletAddress(), walletModel.getSignature(), token);

    fillBundle(bundle, purchases, skuList, itemList, dataList, signatureList);
    return bundle;
  }

  public final WalletGenerationModel requestWallet(String packageName) {
    // A new WalletRepository and service are built on every call, so nothing from an earlier
    // wallet request is reused; the blocking request's result is returned directly.
    final String BASE_HOST = "https://apichain.catappult.io";

    WalletRepository walletRepository = new WalletRepository(new BdsService(BASE_HOST, 30000),
        new WalletGenerationMapper(), WalletAddressProvider.provideWalletAddressProvider());
    return walletRepository.requestWalletSync(packageName);
  }

  public Bundle getPurchases(Bundle bundle, String packageName, String type, String token) {
    ArrayList<String> skuResponseList = new ArrayList<>();
    ArrayList<String> itemList = new ArrayList<>();
    ArrayList<String> dataList = new ArrayList<>();
    ArrayList<String> signatureList = new ArrayList<>();
    return fetchPurchases(bundle, packageName, type, token, skuResponseList, itemList,
        dataList, signatureList);
  }
}
