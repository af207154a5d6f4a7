/*
 * skuOf lowercases these names to form the store's product ids.
 */
package com.evnoza.arnold.svara.donate;

/**
 * The four donations, in the order of the coins 1, 2, 5 and 10.
 */
public enum Donative {
    Rub01,
    Rub02,
    Rub05,
    Rub10
}
