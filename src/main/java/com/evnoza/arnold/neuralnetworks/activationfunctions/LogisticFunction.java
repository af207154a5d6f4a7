/*
 * Logistic sigmoid 1/(1+e^-x), range (0, 1); the derivative e^-x/(1+e^-x)² equals value·(1-value),
 * e.g. 0.25 at x = 0.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public class LogisticFunction extends ActivationFunction {

    public LogisticFunction() {
        super(ActivationFunction.Name.Logistic);
    }

    @Override
    public double value(double x) { return 1.0 / (1 + Math.exp(-x)); }

    @Override
    public double derivative(double x) {
        double ex = Math.exp(-x);
        return ex / ((1 + ex) * (1 + ex));
    }
}
