/*
 * Builds the per-layer arrays once from the StructureDescriptor and never resizes them. simulate
 * fills sums and outputs layer by layer, and each layer's outputs become the next layer's inputs.
 * ErrorBackpropagator reads those arrays and the weights directly, so they must describe the same
 * pass. load and save handle the function names and weights in one fixed order, sized by this
 * instance's structure.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import com.evnoza.arnold.neuralnetworks.activationfunctions.ActivationFunction;
import com.evnoza.arnold.neuralnetworks.activationfunctions.ActivationFunctionsKeeper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

/**
 * Weights and activation functions of a multilayer perceptron, run forward by simulate. Neuron n
 * of layer l computes f(sum of weights[l][n][i] * input i), where the last input is the bias 1.
 * Hidden layers start with the hyperbolic tangent and the output layer with the linear function;
 * weights start small and random.
 */
public class Simulator
{
    /**
     * One unseeded generator shared by all instances, so starting weights differ from run to run.
     */
    public static final Random random = new Random();

    public final StructureDescriptor structureDescriptor;
    public final double[][][] weights;
    public final ActivationFunction[][] functions;
    /**
     * sums[l][n] and outputs[l][n] of the last simulate; outputs[l] feeds layer l + 1.
     */
    public final double[][] sums, outputs;

    public Simulator(StructureDescriptor sdc)
    {
        structureDescriptor = sdc;
        int layersCount = sdc.getLayersCount();
        weights = new double[layersCount][][];
        functions = new ActivationFunction[layersCount][];
        sums = new double[layersCount][];
        outputs = new double[layersCount][];
        for (int l = 0; l < layersCount; l++)
        {
            int neuronsCount = sdc.getNeuronsCount(l);
            // Each row has one weight per input plus the bias weight, which is stored last.
            weights[l] = new double[neuronsCount][sdc.getInputsCountIncludingBias(l)];
            functions[l] = new ActivationFunction[neuronsCount];
            sums[l] = new double[neuronsCount];
            outputs[l] = new double[neuronsCount];
            ActivationFunction.Name name = l == layersCount - 1 ? ActivationFunction.Name.Linear : ActivationFunction.Name.HyperbolicTangent;
            for (int n = 0; n < neuronsCount; n++)
            {
                functions[l][n] = ActivationFunctionsKeeper.get(name);
                // Starting weights fall in [-0.5, 0.5).
                for (int i = 0; i < weights[l][n].length; i++)
                    weights[l][n][i] = random.nextDouble() - 0.5;
            }
        }
    }

    public StructureDescriptor getStructureDescriptor()
    {
        return structureDescriptor;
    }

    public void simulate(double[] inputVector, double[] outputVector)
    {
        double[] input = inputVector;
        for (int l = 0; l < weights.length; l++)
        {
            for (int n = 0; n < weights[l].length; n++)
            {
                double[] w = weights[l][n];
                // The bias weight starts the sum and the loop adds the rest: weights [0.2, -0.1,
                // 0.5] with input [1, 2] give 0.5 + 0.2 - 0.2 = 0.5.
                double sum = w[w.length - 1];
                // Reads w.length - 1 inputs, so the input vector must be at least that long.
                for (int i = 0; i < w.length - 1; i++)
                    sum += w[i] * input[i];
                sums[l][n] = sum;
                outputs[l][n] = functions[l][n].value(sum);
            }
            input = outputs[l];
        }
        // outputVector must hold at least as many values as the last layer has neurons, or
        // arraycopy throws.
        System.arraycopy(input, 0, outputVector, 0, input.length);
    }

    public double getWeight(int layer, int neuron, int input)
    {
        return weights[layer][neuron][input];
    }

    public void setWeight(int layer, int neuron, int input, double weight)
    {
        weights[layer][neuron][input] = weight;
    }

    public void setActivationFunction(int layer, int neuron, ActivationFunction function)
    {
        functions[layer][neuron] = function;
    }

    /**
     * Clears what the last simulate left; the weights stay.
     */
    public void reset()
    {
        for (int l = 0; l < sums.length; l++)
        {
            Arrays.fill(sums[l], 0.0);
            Arrays.fill(outputs[l], 0.0);
        }
    }

    /**
     * Per neuron, layer by layer: its activation function's name, then its weights.
     */
    public void load(DataInput input) throws IOException
    {
        // The stream must come from save on the same structure, because the counts come from these
        // arrays, not from the stream; a short stream makes readUTF or readDouble throw
        // EOFException.
        for (int l = 0; l < weights.length; l++)
            for (int n = 0; n < weights[l].length; n++)
            {
                try {
                    // A name that is not an ActivationFunction.Name constant makes valueOf throw
                    // IllegalArgumentException, which is rethrown as IOException; functions and
                    // weights read before it stay changed.
                    functions[l][n] = ActivationFunctionsKeeper.get(ActivationFunction.Name.valueOf(input.readUTF()));
                } catch (IllegalArgumentException e) {
                    throw new IOException("Unknown activation function", e);
                }
                for (int i = 0; i < weights[l][n].length; i++)
                    weights[l][n][i] = input.readDouble();
            }
    }

    public void save(DataOutput output) throws IOException
    {
        for (int l = 0; l < weights.length; l++)
            for (int n = 0; n < weights[l].length; n++)
            {
                // The name is written as text so that load can find it again with Name.valueOf.
                output.writeUTF(functions[l][n].getName().toString());
                for (int i = 0; i < weights[l][n].length; i++)
                    output.writeDouble(weights[l][n][i]);
            }
    }
}
