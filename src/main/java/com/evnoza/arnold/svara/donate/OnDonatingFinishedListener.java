/*
 * The callback through which a Donator's finish reports the donative and its result.
 */
package com.evnoza.arnold.svara.donate;

/**
 * Receives the end of a donation; donative is null when the store does not say which one.
 */
public interface OnDonatingFinishedListener {
    void onDonatingFinished(Donative donative, DonationResult donationResult);
}
