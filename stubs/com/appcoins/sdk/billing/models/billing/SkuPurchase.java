/*
 * Holds a purchase's uid, signature (message and signature string) and product name in final
 * fields with getters.
 */
package com.appcoins.sdk.billing.models.billing;

/**
 * Stand-in for the AppCoins billing SDK: a purchase with its signed data and its product.
 */
public class SkuPurchase {

    /**
     * The purchase data (message) and its signature (value).
     */
    public static class Signature {
        public final Object message;
        public final String value;

        public Signature(Object message, String value) {
            this.message = message;
            this.value = value;
        }

        public Object getMessage() {
            return message;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Product {
        public final String name;

        public Product(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public final String uid;
    public final Signature signature;
    public final Product product;

    public SkuPurchase(String uid, Signature signature, Product product) {
        this.uid = uid;
        this.signature = signature;
        this.product = product;
    }

    public String getUid() {
        return uid;
    }

    public Signature getSignature() {
        return signature;
    }

    public Product getProduct() {
        return product;
    }
}
