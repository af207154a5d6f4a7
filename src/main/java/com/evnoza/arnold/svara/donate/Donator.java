/*
 * A store-independent donation contract. The caller runs init, then donate, passes each activity
 * result to handleActivityResult, and ends with dispose; isDonatingInProgress stays true from
 * donate until the finished listener is told.
 */
package com.evnoza.arnold.svara.donate;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Donations through a store. Prices arrive through OnPricesChangedListener and results through
 * OnDonatingFinishedListener.
 */
public interface Donator {

    void init();

    void init(Activity activity);

    void dispose();

    /**
     * Asks the store for the prices again.
     */
    void refresh();

    void donate(Activity activity, Donative donative);

    boolean isDonatingInProgress();

    /**
     * True while the connection to the store is lost or not made, so that it must be made again.
     */
    boolean isPzd();

    boolean isSandboxMode();

    Map<DonationFlag, Boolean> getFlags();

    /**
     * Returns true when the result was the store's and has been handled.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
