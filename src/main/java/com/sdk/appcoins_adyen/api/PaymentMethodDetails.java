/*
 * Base type for payment method detail models, converted to and from JSON by a serializer that
 * dispatches on the "type" value. Both directions read the type first, throw CheckoutException
 * when it is absent or empty, and then hand off to the serializer that serializerForType picks for
 * that type.
 */
package com.sdk.appcoins_adyen.api;

import android.text.TextUtils;

import com.sdk.appcoins_adyen.exceptions.CheckoutException;
import com.sdk.appcoins_adyen.methods.GenericPaymentMethod;

import org.json.JSONObject;

public abstract class PaymentMethodDetails extends ModelObject {

    public static final ModelObject.Serializer<PaymentMethodDetails> SERIALIZER =
            new ModelObject.Serializer<PaymentMethodDetails>() {
                @Override
                public PaymentMethodDetails deserialize(JSONObject jsonObject) {
                    // The null fallback makes a missing "type" key come through as null rather
                    // than an empty string.
                    final String type = jsonObject.optString(TYPE, null);
                    if (type == null || TextUtils.isEmpty(type)) {
                        throw new CheckoutException("PaymentMethod type not found");
                    }
                    return serializerForType(type).deserialize(jsonObject);
                }

                @Override
                public JSONObject serialize(PaymentMethodDetails paymentMethodDetails) {
                    final String type = paymentMethodDetails.getType();
                    if (type == null || TextUtils.isEmpty(type)) {
                        throw new CheckoutException("PaymentMethod type not found");
                    }
                    // The raw cast lets the wildcard-typed serializer accept this object as its
                    // argument.
                    return ((ModelObject.Serializer) serializerForType(type)).serialize(paymentMethodDetails);
                }
            };
    public static final String TYPE = "type";
    public String type;

    public static ModelObject.Serializer<? extends PaymentMethodDetails> serializerForType(String type) {
        // create the appropriate serializer for the element
        if ("scheme".equals(type)) {
            return CardPaymentMethod.SERIALIZER;
        } else {
            return GenericPaymentMethod.SERIALIZER;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
