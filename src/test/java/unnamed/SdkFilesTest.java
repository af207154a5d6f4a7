/*
 * Tests code built on the billing stubs. PurchaseBundler turns the stub repository's purchases
 * into index-aligned bundle lists and consumes them by uid. The payment-method serializer picks a
 * class by the type field. SubscriptionSlots finds a SIM slot through Robolectric's shadow
 * SubscriptionManager. Each test sets up its own data, so none depends on another.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.telephony.SubscriptionManager;

import com.appcoins.sdk.billing.PurchaseBundler;
import com.appcoins.sdk.billing.ResponseCode;
import com.appcoins.sdk.billing.helpers.Utils;
import com.appcoins.sdk.billing.models.billing.SkuPurchase;
import com.appcoins.sdk.billing.payasguest.BillingRepository;
import com.sdk.appcoins_adyen.api.CardPaymentMethod;
import com.sdk.appcoins_adyen.api.PaymentMethodDetails;
import com.sdk.appcoins_adyen.exceptions.CheckoutException;
import com.sdk.appcoins_adyen.methods.GenericPaymentMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkFilesTest {

    /**
     * The signature value is sig- plus the uid, so each signature can be matched to its purchase.
     */
    static SkuPurchase purchase(String uid, String data, String product) {
        return new SkuPurchase(uid, new SkuPurchase.Signature(data, "sig-" + uid), new SkuPurchase.Product(product));
    }

    @Test
    public void purchaseBundlerFillsTheBundleFromTheRepository() {
        BillingRepository repository = new BillingRepository();
        PurchaseBundler bundler = new PurchaseBundler(repository);
        // An empty repository still gives OK and an empty list, not a missing one.
        Bundle empty = bundler.getPurchases(new Bundle(), "com.evnoza.arnold.svara", "inapp", "token");
        assertEquals(ResponseCode.OK.getValue(), empty.getInt(Utils.RESPONSE_CODE, -1));
        assertTrue(empty.getStringArrayList("INAPP_PURCHASE_ID_LIST").isEmpty());

        repository.purchases.add(purchase("p1", "{\"a\":1}", "rub01"));
        repository.purchases.add(purchase("p2", "{\"a\":2}", "rub05"));
        Bundle bundle = bundler.getPurchases(new Bundle(), "com.evnoza.arnold.svara", "inapp", "token");
        // The four lists follow the repository's order and line up by index: p1, rub01, {"a":1},
        // sig-p1.
        assertEquals(List.of("p1", "p2"), bundle.getStringArrayList("INAPP_PURCHASE_ID_LIST"));
        assertEquals(List.of("rub01", "rub05"), bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
        assertEquals(List.of("{\"a\":1}", "{\"a\":2}"), bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST"));
        assertEquals(List.of("sig-p1", "sig-p2"), bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST"));

        // Consuming removes p1, so the same uid a second time is no longer owned.
        assertEquals(ResponseCode.OK.getValue(), bundler.consumePurchase("com.evnoza.arnold.svara", "p1", "inapp"));
        assertEquals(ResponseCode.ITEM_NOT_OWNED.getValue(), bundler.consumePurchase("com.evnoza.arnold.svara", "p1", "inapp"));
    }

    @Test
    public void paymentMethodSerializerFollowsTheType() throws Exception {
        JSONObject card = new JSONObject().put("type", "scheme").put("encryptedCardNumber", "x1");
        // Type scheme gives a CardPaymentMethod, and serializing it gives back the same
        // encryptedCardNumber.
        PaymentMethodDetails details = PaymentMethodDetails.SERIALIZER.deserialize(card);
        assertTrue(details instanceof CardPaymentMethod);
        assertEquals("x1", ((CardPaymentMethod) details).encryptedCardNumber);
        assertEquals("x1", PaymentMethodDetails.SERIALIZER.serialize(details).getString("encryptedCardNumber"));

        // Another type, here paypal, gives a GenericPaymentMethod that keeps only the type.
        PaymentMethodDetails generic = PaymentMethodDetails.SERIALIZER.deserialize(new JSONObject().put("type", "paypal"));
        assertTrue(generic instanceof GenericPaymentMethod);
        assertEquals("paypal", PaymentMethodDetails.SERIALIZER.serialize(generic).getString("type"));

        try {
            // JSON with no type must be refused with a CheckoutException, even when it has a card
            // field.
            PaymentMethodDetails.SERIALIZER.deserialize(new JSONObject().put("encryptedCardNumber", "x1"));
            fail();
        } catch (CheckoutException expected) {
        }
        try {
            // A method whose type was never set must be refused on serialize too.
            PaymentMethodDetails.SERIALIZER.serialize(new GenericPaymentMethod());
            fail();
        } catch (CheckoutException expected) {
        }
    }

    @Test
    public void subscriptionSlotIsThePlatformsIndex() {
        SubscriptionManager manager = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        // There is one active subscription, id 7 in slot 1, so id 8 matches none and gets the
        // platform's invalid slot index.
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        assertEquals(1, SubscriptionSlots.getSimSlotIndex(7));
        assertEquals(SubscriptionManager.INVALID_SIM_SLOT_INDEX, SubscriptionSlots.getSimSlotIndex(8));
    }
}
