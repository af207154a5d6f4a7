package com.appcoins.sdk.billing.models.payasguest;

/**
 * Stand-in for the AppCoins billing SDK: a guest wallet's address and signature.
 */
public class WalletGenerationModel {
    public final String walletAddress;
    public final String signature;

    public WalletGenerationModel(String walletAddress, String signature) {
        this.walletAddress = walletAddress;
        this.signature = signature;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public String getSignature() {
        return signature;
    }
}
