/*
 * The store targets the app can be built for, as named in the build config.
 */
package com.evnoza.arnold.svara.donate;

/**
 * The stores that the app may be built for (BuildConfig.APP_STORE_NAME).
 */
public enum AppStoreName {
    Google,
    Amazon,
    AppCoins,
    Catappult,
    Huawei
}
