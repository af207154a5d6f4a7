/*
 * Static checks only: a null vector or one of the wrong length fails, and nothing throws.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

/**
 * Checks that vectors fit a network's structure.
 */
public class VectorValidator
{
    public static boolean isValidInput(double[] vector, StructureDescriptor sdc)
    {
        return vector != null && vector.length == sdc.getInputVectorSize();
    }

    public static boolean isValidOutput(double[] vector, StructureDescriptor sdc)
    {
        return vector != null && vector.length == sdc.getOutputVectorSize();
    }

    /**
     * At least one row, as many inputs as outputs, and every row of the right size.
     */
    public static boolean isValidTrainingSet(double[][] inputs, double[][] outputs, StructureDescriptor sdc)
    {
        // Example: two input rows with one output row fail here before any row is looked at; a
        // null row fails later in isValidInput or isValidOutput.
        if (inputs == null || outputs == null || inputs.length == 0 || inputs.length != outputs.length)
            return false;
        for (int i = 0; i < inputs.length; i++)
            if (!isValidInput(inputs[i], sdc) || !isValidOutput(outputs[i], sdc))
                return false;
        return true;
    }
}
