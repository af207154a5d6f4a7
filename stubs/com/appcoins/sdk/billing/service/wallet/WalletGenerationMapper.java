package com.appcoins.sdk.billing.service.wallet;

/**
 * Stand-in for the AppCoins billing SDK: maps a wallet answer; the stand-in repository makes its
 * wallet itself.
 */
public class WalletGenerationMapper {
}
