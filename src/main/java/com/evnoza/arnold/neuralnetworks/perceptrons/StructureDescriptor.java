/*
 * Describes a layered net by an array holding each layer's input width plus a separate output
 * count; a layer's neuron count is the next entry, or outputsCount for the last layer, and every
 * neuron has one extra bias weight.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

public class StructureDescriptor {

    public static StructureDescriptor EmptyNet = new StructureDescriptor(null, 0);

    public final int[] layerSizes;

    public final int outputsCount;

    public StructureDescriptor(int[] layerSizes, int outputsCount) {
        // Copied so later changes to the caller's array do not alter the structure.
        if (layerSizes != null) this.layerSizes = layerSizes.clone();
        else this.layerSizes = null;
        this.outputsCount = outputsCount;
    }

    public int getMaxConnectionsCount() {
        int m = outputsCount;
        for (int size : layerSizes) {
            if (size > m) m = size;
        }
        return m;
    }

    public int getInputsCountIncludingBias(int layerIndex) {
        if (layerIndex < 0 || layerIndex >= layerSizes.length) return 0;
        return layerSizes[layerIndex] + 1;
    }

    public int getNeuronsCount(int layerIndex) {
        if (layerIndex < 0 || layerIndex >= layerSizes.length) return 0;
        if (layerIndex == layerSizes.length - 1) return outputsCount;
        return layerSizes[layerIndex + 1];
    }

    /**
     * Example: sizes {2,3} with 1 output give 3·(2+1) + 1·(3+1) = 13 weights.
     */
    public int getWeightsCount() {
        int n = layerSizes.length - 1, weights = 0;
        for (int i = 0; i < n; ++i) {
            weights += layerSizes[i + 1] * (layerSizes[i] + 1);
        }
        weights += outputsCount * (layerSizes[n] + 1);
        return weights;
    }

    public boolean isValid() {
        // EmptyNet has null sizes and fails here; the getters index layerSizes directly, so check
        // validity first.
        if (layerSizes == null || layerSizes.length == 0) return false;
        if (outputsCount <= 0) return false;
        for (int size : layerSizes) {
            if (size <= 0) return false;
        }
        return true;
    }

    public int getInputVectorSize() { return layerSizes[0]; }

    public int getLayersCount() { return layerSizes.length; }

    public int getOutputVectorSize() { return outputsCount; }
}
