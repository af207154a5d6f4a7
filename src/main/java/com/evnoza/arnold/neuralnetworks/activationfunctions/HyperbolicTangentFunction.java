/*
 * Hyperbolic tangent activation, range (-1, 1); the derivative reuses tanh as 1 - tanh², e.g. x =
 * 0 gives slope 1.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public class HyperbolicTangentFunction extends ActivationFunction {

    public HyperbolicTangentFunction() {
        super(ActivationFunction.Name.HyperbolicTangent);
    }

    @Override
    public double value(double x) { return Math.tanh(x); }

    @Override
    public double derivative(double x) {
        double tanh = Math.tanh(x);
        return 1.0 - tanh * tanh;
    }
}
