/*
 * setSample must come before propagate, and gradients are read after propagate. getGradient uses
 * the deltas and the simulator's outputs from that same pass, so the simulator must not run again
 * in between. The sample arrays are kept by reference, not copied. deltas_ has the same shape as
 * the simulator's sums.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import java.util.Arrays;

/**
 * For one sample, runs the simulator forward and propagates the output error back. The error is
 * E = (sum of (output - target)^2) / 2; getGradient and getDerivative give dE/dw for one weight.
 */
public class ErrorBackpropagator
{
    public final Simulator simulator_;
    public double[] input_, target_;
    public final double[] outputVector_, outputErrors_;
    /**
     * deltas[l][n] = dE/dsum of neuron n in layer l.
     */
    public final double[][] deltas_;

    public ErrorBackpropagator(Simulator simulator)
    {
        simulator_ = simulator;
        int outputsCount = simulator.getStructureDescriptor().getOutputVectorSize();
        outputVector_ = new double[outputsCount];
        outputErrors_ = new double[outputsCount];
        deltas_ = new double[simulator.sums.length][];
        for (int l = 0; l < deltas_.length; l++)
            deltas_[l] = new double[simulator.sums[l].length];
    }

    public void setSample(double[] input, double[] target)
    {
        input_ = input;
        target_ = target;
    }

    public void propagate()
    {
        simulator_.simulate(input_, outputVector_);
        int last = deltas_.length - 1;
        for (int n = 0; n < outputErrors_.length; n++)
        {
            outputErrors_[n] = outputVector_[n] - target_[n];
            // Example: an output of 0.8 with a target of 0.5 gives an error of 0.3, and then delta
            // = 0.3 * f'(sum).
            deltas_[last][n] = outputErrors_[n] * simulator_.functions[last][n].derivative(simulator_.sums[last][n]);
        }
        for (int l = last - 1; l >= 0; l--)
        {
            for (int n = 0; n < deltas_[l].length; n++)
            {
                double sum = 0.0;
                // Neuron n of layer l feeds input n of every neuron k in layer l + 1; the bias
                // column is never reached, since n stays below this layer's neuron count.
                for (int k = 0; k < deltas_[l + 1].length; k++)
                    sum += deltas_[l + 1][k] * simulator_.weights[l + 1][k][n];
                deltas_[l][n] = sum * simulator_.functions[l][n].derivative(simulator_.sums[l][n]);
            }
        }
    }

    public double[] getOutputErrors()
    {
        return outputErrors_;
    }

    public double getGradient(int layer, int neuron, int input)
    {
        double[] layerInput = layer == 0 ? input_ : simulator_.outputs[layer - 1];
        // An index one past the layer's inputs is the bias, whose input is 1: with 3 inputs, index
        // 3 gives delta * 1.
        double x = input < layerInput.length ? layerInput[input] : 1.0;
        return deltas_[layer][neuron] * x;
    }

    /**
     * The same dE/dw as getGradient: the Levenberg-Marquardt trainer pairs it with the error
     * E of the sample.
     */
    public double getDerivative(int layer, int neuron, int input)
    {
        return getGradient(layer, neuron, input);
    }

    public void reset()
    {
        // Leaves the simulator and the sample arrays untouched.
        Arrays.fill(outputErrors_, 0.0);
        for (double[] layerDeltas : deltas_)
            Arrays.fill(layerDeltas, 0.0);
    }
}
