/*
 * Base for activation functions: each subclass supplies value and derivative and records the enum
 * constant it implements.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public abstract class ActivationFunction implements DifferentiableFunction {

    public enum Name {
        Linear,
        HyperbolicTangent,
        Logistic,
        Symmetric
    }

    public Name name_;

    public ActivationFunction(Name name) {
        this.name_ = name;
    }

    public Name getName() { return name_; }
}
