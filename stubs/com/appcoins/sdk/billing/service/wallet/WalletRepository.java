package com.appcoins.sdk.billing.service.wallet;

import com.appcoins.sdk.billing.analytics.WalletAddressProvider;
import com.appcoins.sdk.billing.models.payasguest.WalletGenerationModel;
import com.appcoins.sdk.billing.service.BdsService;

/**
 * Stand-in for the AppCoins wallet repository (a billing service, not rebuilt here): the guest
 * wallet is made on this device, and the service's host is not called.
 */
public class WalletRepository {
    public final BdsService service;
    public final WalletGenerationMapper mapper;
    public final WalletAddressProvider walletAddressProvider;

    public WalletRepository(BdsService service, WalletGenerationMapper mapper, WalletAddressProvider walletAddressProvider) {
        this.service = service;
        this.mapper = mapper;
        this.walletAddressProvider = walletAddressProvider;
    }

    public WalletGenerationModel requestWalletSync(String packageName) {
        String address = walletAddressProvider.getWalletAddress();
        // The signature is a hex string hash of the address plus the package name, not one that
        // the wallet service signed.
        return new WalletGenerationModel(address, Integer.toHexString((address + packageName).hashCode()));
    }
}
