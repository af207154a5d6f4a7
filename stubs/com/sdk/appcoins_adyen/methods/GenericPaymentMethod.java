/*
 * Writes and reads only the type field as JSON, wrapping a JSONException in CheckoutException.
 */
package com.sdk.appcoins_adyen.methods;

import com.sdk.appcoins_adyen.api.ModelObject;
import com.sdk.appcoins_adyen.api.PaymentMethodDetails;
import com.sdk.appcoins_adyen.exceptions.CheckoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AppCoins billing SDK: the details of a payment method known by its type alone.
 */
public class GenericPaymentMethod extends PaymentMethodDetails {

    public static final ModelObject.Serializer<GenericPaymentMethod> SERIALIZER = new ModelObject.Serializer<GenericPaymentMethod>() {
        @Override
        public JSONObject serialize(GenericPaymentMethod method) {
            try {
                return new JSONObject().putOpt(TYPE, method.getType());
            } catch (JSONException e) {
                throw new CheckoutException(GenericPaymentMethod.class.getSimpleName(), e);
            }
        }

        @Override
        public GenericPaymentMethod deserialize(JSONObject jsonObject) {
            GenericPaymentMethod method = new GenericPaymentMethod();
            method.setType(jsonObject.optString(TYPE, null));
            return method;
        }
    };
}
