/*
 * Makes one random 20-byte hex address per process, lazily, behind a synchronized factory.
 */
package com.appcoins.sdk.billing.analytics;

import java.security.SecureRandom;

/**
 * Stand-in for the AppCoins billing SDK: the guest wallet's address, made once per process.
 */
public class WalletAddressProvider {

    public static WalletAddressProvider instance;

    public final String walletAddress;

    public WalletAddressProvider() {
        byte[] bytes = new byte[20];
        new SecureRandom().nextBytes(bytes);
        StringBuilder address = new StringBuilder("0x");
        for (byte b : bytes)
            address.append(String.format("%02x", b));
        walletAddress = address.toString();
    }

    public static synchronized WalletAddressProvider provideWalletAddressProvider() {
        if (instance == null)
            instance = new WalletAddressProvider();
        return instance;
    }

    public String getWalletAddress() {
        return walletAddress;
    }
}
