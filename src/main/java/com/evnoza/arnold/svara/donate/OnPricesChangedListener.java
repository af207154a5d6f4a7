/*
 * The callback that receives a map from each offered donative to its store price text.
 */
package com.evnoza.arnold.svara.donate;

import java.util.Map;

/**
 * Receives the store's price text of each donation that the store offers.
 */
public interface OnPricesChangedListener {
    void onPricesChanged(Map<Donative, String> prices);
}
