/*
 * Looks up the AppCoins wallet app by its package name. When the wallet is missing, it shows a
 * dialog that offers the wallet's store page, and it also shows a toast when a purchase fails.
 * Both UI paths are posted to the UI thread, so callers may run on any thread.
 */
package com.evnoza.arnold.svara.donate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.evnoza.arnold.svara.R;

/**
 * The AppCoins store pays through its wallet app: this checks that the wallet is installed and,
 * where it isn't, offers it to the user.
 */
public class AppCoinsWalletUtils {

    public static final String WALLET_PACKAGE = "com.appcoins.wallet";

    public interface OnAlreadyDoneListener {
        void onAlreadyDone();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Returns true, after onAlreadyDone, when the wallet is installed. Otherwise offers to install
     * it and returns false, so that the next check asks again; refusing calls onCancel.
     */
    public static boolean ensureAppCoinsWallet(final Activity activity, OnAlreadyDoneListener onAlreadyDoneListener,
                                               final OnCancelListener onCancelListener) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; that
            // exception is the only route to the dialog.
            activity.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            onAlreadyDoneListener.onAlreadyDone();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity, R.style.AlertDialogSVARA)
                    .setMessage("Для доната нужен кошелёк AppCoins. Установить?")
                    .setPositiveButton("Да", (dialog, which) -> activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WALLET_PACKAGE))))
                    .setNegativeButton("Нет", (dialog, which) -> onCancelListener.onCancel())
                    .setOnCancelListener(dialog -> onCancelListener.onCancel())
                    .show());
            return false;
        }
    }

    /**
     * Tells the user that the purchase failed.
     */
    public static void onBuyError(final Activity activity) {
        // A long toast, posted through runOnUiThread so it can be called from a billing callback.
        activity.runOnUiThread(() -> Toast.makeText(activity, "Покупка не прошла", Toast.LENGTH_LONG).show());
    }
}
