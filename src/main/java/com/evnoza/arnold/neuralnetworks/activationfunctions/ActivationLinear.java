/*
 * Identity activation: the output equals the input and the slope is constant 1, e.g. value(3.5) =
 * 3.5.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public class ActivationLinear extends  ActivationFunction {

    public ActivationLinear() {
        super(ActivationFunction.Name.Linear);
    }

    @Override
    public double value(double x) { return x; }

    @Override
    public double derivative(double x) { return 1.0; }
}
