/*
 * Turns card payment details to and from JSON: serialize writes the type and four encrypted card
 * fields, skipping nulls via putOpt, and wraps JSONException in CheckoutException; deserialize
 * reads them back, leaving absent keys null.
 */
package com.sdk.appcoins_adyen.api;

import com.sdk.appcoins_adyen.exceptions.CheckoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the AppCoins billing SDK: the details of a card payment ("scheme"), with the
 * card's fields encrypted.
 */
public class CardPaymentMethod extends PaymentMethodDetails {

    public static final String ENCRYPTED_CARD_NUMBER = "encryptedCardNumber";
    public static final String ENCRYPTED_EXPIRY_MONTH = "encryptedExpiryMonth";
    public static final String ENCRYPTED_EXPIRY_YEAR = "encryptedExpiryYear";
    public static final String ENCRYPTED_SECURITY_CODE = "encryptedSecurityCode";

    public static final ModelObject.Serializer<CardPaymentMethod> SERIALIZER = new ModelObject.Serializer<CardPaymentMethod>() {
        @Override
        public JSONObject serialize(CardPaymentMethod method) {
            try {
                return new JSONObject()
                        .putOpt(TYPE, method.getType())
                        .putOpt(ENCRYPTED_CARD_NUMBER, method.encryptedCardNumber)
                        .putOpt(ENCRYPTED_EXPIRY_MONTH, method.encryptedExpiryMonth)
                        .putOpt(ENCRYPTED_EXPIRY_YEAR, method.encryptedExpiryYear)
                        .putOpt(ENCRYPTED_SECURITY_CODE, method.encryptedSecurityCode);
            } catch (JSONException e) {
                throw new CheckoutException(CardPaymentMethod.class.getSimpleName(), e);
            }
        }

        @Override
        public CardPaymentMethod deserialize(JSONObject jsonObject) {
            CardPaymentMethod method = new CardPaymentMethod();
            method.setType(jsonObject.optString(TYPE, null));
            method.encryptedCardNumber = jsonObject.optString(ENCRYPTED_CARD_NUMBER, null);
            method.encryptedExpiryMonth = jsonObject.optString(ENCRYPTED_EXPIRY_MONTH, null);
            method.encryptedExpiryYear = jsonObject.optString(ENCRYPTED_EXPIRY_YEAR, null);
            method.encryptedSecurityCode = jsonObject.optString(ENCRYPTED_SECURITY_CODE, null);
            return method;
        }
    };

    public String encryptedCardNumber;
    public String encryptedExpiryMonth;
    public String encryptedExpiryYear;
    public String encryptedSecurityCode;
}
