/*
 * Tests the donator from DonatorFactory against the stub billing client, whose answers arrive
 * inside each call, and tests the wallet check against Robolectric's package manager. JUnit builds
 * new fields for each test, but purchasesPaid is static, so @After resets it.
 */
package com.evnoza.arnold.svara.donate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.appcoins.sdk.billing.AppcoinsBillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DonationsTest {

    final Map<Donative, String> prices = new EnumMap<>(Donative.class);
    final List<String> results = new ArrayList<>();
    /**
     * Prices arrive as a map merged into prices; each result is logged as the donative and its
     * result, such as Rub05 ErrorOnBuy.
     */
    final Donator donator = DonatorFactory.createDonator(RuntimeEnvironment.getApplication(),
            prices::putAll, (donative, result) -> results.add(donative + " " + result));
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void unpaid() {
        AppcoinsBillingClient.purchasesPaid = false;
    }

    @Test
    public void pricesReachTheListenerAndDonationsEndUnpaidUnlessPaid() {
        assertTrue(donator.isPzd());
        donator.init();
        assertFalse(donator.isPzd());
        // These are the four products of the stub client; 5 ₽ is its text for rub05, passed
        // through unchanged.
        assertEquals(4, prices.size());
        assertEquals("5 ₽", prices.get(Donative.Rub05));

        // purchasesPaid is still false, so the purchase ends in ErrorOnBuy; the stub answers
        // inside donate, so nothing is left in progress.
        donator.donate(activity, Donative.Rub05);
        assertEquals(List.of("Rub05 ErrorOnBuy"), results);
        assertFalse(donator.isDonatingInProgress());

        AppcoinsBillingClient.purchasesPaid = true;
        donator.donate(activity, Donative.Rub10);
        donator.donate(activity, Donative.Rub10);
        assertEquals(List.of("Rub05 ErrorOnBuy", "Rub10 Success", "Rub10 Success"), results);

        // 1234 is not the stub's request code 51, so the result is not the store's.
        assertFalse(donator.handleActivityResult(1234, Activity.RESULT_OK, null));
        donator.dispose();
        assertTrue(donator.isPzd());
        // After dispose a donation fails; it is the fourth result, at index 3.
        donator.donate(activity, Donative.Rub01);
        assertEquals("Rub01 ErrorOnBuy", results.get(3));
    }

    @Test
    public void missingWalletBringsTheOffer() {
        List<String> answers = new ArrayList<>();
        assertFalse(AppCoinsWalletUtils.ensureAppCoinsWallet(activity, () -> answers.add("done"), () -> answers.add("cancel")));
        // Runs the posted work that shows the offer dialog; cancelling the dialog runs only the
        // cancel callback.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), answers);

        PackageInfo wallet = new PackageInfo();
        wallet.packageName = AppCoinsWalletUtils.WALLET_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        // With the wallet package installed, the check passes at once and runs done, with no
        // dialog.
        assertTrue(AppCoinsWalletUtils.ensureAppCoinsWallet(activity, () -> answers.add("done"), () -> answers.add("cancel")));
        assertEquals(List.of("cancel", "done"), answers);
    }
}
