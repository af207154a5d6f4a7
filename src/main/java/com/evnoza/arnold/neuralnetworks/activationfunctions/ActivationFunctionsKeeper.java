/*
 * Builds one activation function object per enum constant and caches it in a static map, so get
 * hands back the cached instance for a name once created, while createFunction builds a fresh one
 * on every call.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

import java.util.HashMap;
import java.util.Map;

public class ActivationFunctionsKeeper {

    public static Map<ActivationFunction.Name, ActivationFunction> functionCache = new HashMap<>();

    /**
     * A null name throws from the switch.
     */
    public static ActivationFunction createFunction(ActivationFunction.Name name) {
        ActivationFunction function = null;
        switch (name)
        {
            case Linear:
                function = new ActivationLinear();
                break;
            case HyperbolicTangent:
                function = new HyperbolicTangentFunction();
                break;
            case Logistic:
                function = new LogisticFunction();
                break;
            case Symmetric:
                function = new SymmetricFunction();
                break;
        }
        return function;
    }

    public static ActivationFunction get(ActivationFunction.Name name) {
        ActivationFunction function = functionCache.get(name);
        // Filled lazily on first request; a null result is never cached.
        if (function == null) {
            function = createFunction(name);
            if (function != null) functionCache.put(name, function);
        }
        return function;
    }
}
