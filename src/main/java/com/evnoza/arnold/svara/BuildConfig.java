package com.evnoza.arnold.svara;

import com.evnoza.arnold.svara.donate.AppStoreName;

/**
 * The build's settings: this build is for the AppCoins store.
 */
public final class BuildConfig {
    public static final AppStoreName APP_STORE_NAME = AppStoreName.AppCoins;
}
