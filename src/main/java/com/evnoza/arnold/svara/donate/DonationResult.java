/*
 * The two outcomes that a Donator reports when a donation ends.
 */
package com.evnoza.arnold.svara.donate;

public enum DonationResult {
    Success,
    ErrorOnBuy
}
