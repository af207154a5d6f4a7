/*
 * fit, or load, sets one shift and one scale per component. normalize and denormalize then apply
 * them, or their inverse, element by element, so the same array may be passed as both arguments.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Scales each component of a vector: normalized = (raw - shift) * scale. fit maps each
 * component's range in a set onto -1..1; until then it is the identity.
 */
public class VectorBuffer
{
    public final double[] shifts, scales;

    public VectorBuffer(int size)
    {
        shifts = new double[size];
        scales = new double[size];
        Arrays.fill(scales, 1.0);
    }

    /**
     * A component that is the same in every row keeps scale 1 around its value.
     */
    public void fit(double[][] rows)
    {
        for (int i = 0; i < scales.length; i++)
        {
            double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
            for (double[] row : rows)
            {
                min = Math.min(min, row[i]);
                max = Math.max(max, row[i]);
            }
            // Example: values from 2 to 6 give shift 4 and scale 2 / 4 = 0.5, so 6 maps to 1 and 2
            // maps to -1.
            shifts[i] = (min + max) / 2.0;
            scales[i] = max > min ? 2.0 / (max - min) : 1.0;
        }
    }

    public void normalize(double[] raw, double[] normalized)
    {
        for (int i = 0; i < scales.length; i++)
            normalized[i] = (raw[i] - shifts[i]) * scales[i];
    }

    public void denormalize(double[] normalized, double[] raw)
    {
        // Inverse of normalize: 1 with shift 4 and scale 0.5 gives 1 / 0.5 + 4 = 6.
        for (int i = 0; i < scales.length; i++)
            raw[i] = normalized[i] / scales[i] + shifts[i];
    }

    public double getScale(int index)
    {
        return scales[index];
    }

    public void load(DataInput input) throws IOException
    {
        // The stream holds a shift and then a scale for each component, as save writes them; how
        // many comes from the constructor's size.
        for (int i = 0; i < scales.length; i++)
        {
            shifts[i] = input.readDouble();
            scales[i] = input.readDouble();
        }
    }

    public void save(DataOutput output) throws IOException
    {
        for (int i = 0; i < scales.length; i++)
        {
            output.writeDouble(shifts[i]);
            output.writeDouble(scales[i]);
        }
    }
}
