/*
 * Sigmoid rescaled to (-1, 1): (1-e^-x)/(1+e^-x), which equals tanh(x/2); its derivative
 * 2e^-x/(1+e^-x)² is 0.5 at x = 0.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public class SymmetricFunction extends ActivationFunction {

    public SymmetricFunction() {
        super(ActivationFunction.Name.Symmetric);
    }

    @Override
    public double value(double x) {
        var ex = Math.exp(-x);
        return (1 - ex) / (1 + ex);
    }

    @Override
    public double derivative(double x) {
        double ex = Math.exp(-x);
        return 2 * ex / ((1 + ex) * (1 + ex));
    }
}
