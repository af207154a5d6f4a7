/*
 * Named yes-or-no flags that a Donator exposes through getFlags.
 */
package com.evnoza.arnold.svara.donate;

public enum DonationFlag {
    HuaweiInitNotFinished
}
