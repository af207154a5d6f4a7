/*
 * Contract for a real function of one variable and its slope.
 */
package com.evnoza.arnold.neuralnetworks.activationfunctions;

public interface DifferentiableFunction {

    double value(double x);

    double derivative(double x);
}
