/*
 * Gradient descent with momentum and an adaptive learning rate over the simulator's weights.
 * computeGradients adds the backpropagator's per-weight gradients into a sum, updateWeights saves
 * every old weight and steps each against its summed gradient, and adjustRate keeps the step and
 * raises the rate by 5% or, when the error exceeds the best so far, restores the saved weights and
 * cuts the rate by 30%. beginIteration clears the sums and resets rate, best error and momentum.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

public class TrainerGradient extends TrainingAlgorithm {

    public double startEtta;
    public double alpha;
    public double currentEtta;
    /**
     * Both are single values shared by all weights: each weight's momentum term uses the step just
     * taken by the previously updated weight.
     */
    public double lastDelta;
    public double previousDelta;
    public double bestError;
    /**
     * Indexed [layer][neuron][input including bias], sized from the structure once in the
     * constructor.
     */
    public double[][][] gradients;
    public double[][][] savedWeights;

    public TrainerGradient(Simulator simulator, TrainingParameters trainingParameters) {
        super(simulator, trainingParameters);
        StructureDescriptor sdc = simulator_.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        gradients = new double[layersCount][][];
        savedWeights = new double[layersCount][][];
        for (int layerIndex = 0; layerIndex < layersCount; ++layerIndex) {
            int nc = sdc.getNeuronsCount(layerIndex);
            int ic = sdc.getInputsCountIncludingBias(layerIndex);
            gradients[layerIndex] = new double[nc][ic];
            savedWeights[layerIndex] = new double[nc][ic];
        }
        initDefaults();
    }

    public double getAlpha() { return alpha; }

    public double getStartEtta() { return startEtta; }

    /**
     * Nothing depends on the pattern count, since the arrays are sized by structure.
     */
    @Override
    public void initialize(int patternsCount) { /* nothing to do */ }

    public void setAlpha(double alpha) {
        this.alpha = alpha;
    }

    public void restoreDefaultSettings() { initDefaults(); }

    public void setStartEtta(double startEtta) {
        this.startEtta = startEtta;
    }

    /**
     * Example: from rate 1e-4, a worse error undoes the last updateWeights and gives about 7e-5; a
     * better one gives about 1.05e-4 and becomes the new best.
     */
    @Override
    public void adjustRate(double iterationError) {
        if (iterationError > bestError) {
            restoreSavedWeights();
            // previousDelta holds the step of the second-to-last weight updated, which becomes the
            // next momentum base.
            lastDelta = previousDelta;
            currentEtta *= 0.7f;
        } else {
            currentEtta *= 1.05f;
            bestError = iterationError;
        }
    }

    @Override
    public void computeGradients() {
        StructureDescriptor sdc = simulator_.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        for (int layerIndex = 0; layerIndex < layersCount; ++layerIndex) {
            int nc = sdc.getNeuronsCount(layerIndex);
            int ic = sdc.getInputsCountIncludingBias(layerIndex);
            for (int neuronIndex = 0; neuronIndex < nc; ++neuronIndex) {
                for (int weightIndex = 0; weightIndex < ic; ++weightIndex) {
                    // Adds rather than assigns, so gradients sum across calls until resetGradients
                    // clears them.
                    gradients[layerIndex][neuronIndex][weightIndex] += errorBackpropagator_.getGradient(layerIndex, neuronIndex, weightIndex);
                }
            }
        }
    }

    @Override
    public void updateWeights() {
        StructureDescriptor sdc = simulator_.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        for (int layerIndex = 0; layerIndex < layersCount; ++layerIndex) {
            int nc = sdc.getNeuronsCount(layerIndex);
            int ic = sdc.getInputsCountIncludingBias(layerIndex);
            for (int neuronIndex = 0; neuronIndex < nc; ++neuronIndex) {
                for (int weightIndex = 0; weightIndex < ic; ++weightIndex) {
                    double oldW = simulator_.getWeight(layerIndex, neuronIndex, weightIndex);
                    // Saved before the write so restoreSavedWeights can undo this whole pass.
                    savedWeights[layerIndex][neuronIndex][weightIndex] = oldW;
                    // Example: rate 1e-4, gradient 2, alpha 0.9 and lastDelta 0.001 give 0.0002 +
                    // 0.0009 = 0.0011, subtracted from the weight.
                    double delta = currentEtta * gradients[layerIndex][neuronIndex][weightIndex];
                    double newDelta = delta + alpha * lastDelta;
                    double newW = oldW - newDelta;
                    simulator_.setWeight(layerIndex, neuronIndex, weightIndex, newW);
                    previousDelta = lastDelta;
                    lastDelta = newDelta;
                }
            }
        }
    }

    @Override
    public void beginIteration() {
        resetGradients();
        currentEtta = startEtta;
        // Any finite first error then counts as an improvement in adjustRate.
        bestError  = Double.MAX_VALUE;
        lastDelta = 0;
        previousDelta = 0;
    }

    public final void initDefaults() {
        // Float literals widened to double, so both defaults are only approximately 1e-4 and 0.9.
        startEtta = 1e-4f;
        alpha = 0.9f;
    }

    public final void resetGradients() {
        StructureDescriptor sdc = simulator_.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        for (int layerIndex = 0; layerIndex < layersCount; ++layerIndex) {
            int nc = sdc.getNeuronsCount(layerIndex);
            int ic = sdc.getInputsCountIncludingBias(layerIndex);
            for (int neuronIndex = 0; neuronIndex < nc; ++neuronIndex) {
                for (int weightIndex = 0; weightIndex < ic; ++weightIndex) {
                    gradients[layerIndex][neuronIndex][weightIndex] = 0;
                }
            }
        }
    }

    public final void restoreSavedWeights() {
        StructureDescriptor sdc = simulator_.getStructureDescriptor();
        int layersCount = sdc.getLayersCount();
        for (int layerIndex = 0; layerIndex < layersCount; ++layerIndex) {
            int nc = sdc.getNeuronsCount(layerIndex);
            int ic = sdc.getInputsCountIncludingBias(layerIndex);
            for (int neuronIndex = 0; neuronIndex < nc; ++neuronIndex) {
                for (int weightIndex = 0; weightIndex < ic; ++weightIndex) {
                    simulator_.setWeight(layerIndex, neuronIndex, weightIndex, savedWeights[layerIndex][neuronIndex][weightIndex]);
                }
            }
        }
    }
}
