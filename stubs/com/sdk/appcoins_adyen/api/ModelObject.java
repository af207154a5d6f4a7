package com.sdk.appcoins_adyen.api;

import org.json.JSONObject;

/**
 * Stand-in for the Adyen checkout model of the AppCoins billing SDK: an object that a Serializer
 * turns into JSON and back.
 */
public abstract class ModelObject {

    public interface Serializer<T extends ModelObject> {

        JSONObject serialize(T modelObject);

        T deserialize(JSONObject jsonObject);
    }
}
