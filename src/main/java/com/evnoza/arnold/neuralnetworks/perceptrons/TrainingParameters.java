/*
 * Keeps per-output training settings in four parallel arrays, plus an iteration limit and a step
 * count. It offers indexed getters and setters and a fixed binary read and write pair.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Per-output limits, initial values and steps, plus iteration counts. All arrays share the length
 * given to the constructor.
 */
public class TrainingParameters
{
    public int maxIterations;

    public double [] lowerLimits;
    public double [] upperLimits;
    public double [] initialValues;
    public double [] steps;
    
    public int stepCount;
    
    public TrainingParameters( int outputsCount )
    {
        // The arrays are sized once here and never resized. readParameters and writeParameters
        // take lowerLimits.length as the count for all four.
        lowerLimits = new double[ outputsCount ];
        upperLimits = new double[ outputsCount ];
        initialValues = new double[ outputsCount ];
        steps = new double[ outputsCount ];
        
        for ( int i = 0; i < outputsCount; i++ )
        {
            // Lower limits and initial values default to 0, upper limits and steps to -1.
            // resetUpperLimits and resetSteps put the -1 back.
            lowerLimits[ i ] = 0.;
            upperLimits[ i ] = -1.;
            initialValues[ i ] = 0.;
            steps[ i ] = -1.;
        }
        
        stepCount = 0;
        
        // A new instance therefore starts with a limit of 1000 iterations and a step count of 0.
        resetMaxIterations();
    }
    
    public void readParameters( DataInput input )
    throws IOException
    {
        // No length is stored, so the stream must come from an instance with the same outputs
        // count. Four doubles are interleaved per output and followed by two ints, so 3 outputs
        // take 3·4·8 + 8 = 104 bytes.
        for ( int i = 0; i < lowerLimits.length; i++ )
        {
            lowerLimits[ i ] = input.readDouble();
            upperLimits[ i ] = input.readDouble();
            initialValues[ i ] = input.readDouble();
            steps[ i ] = input.readDouble();
        }
     
        maxIterations = input.readInt();
        stepCount = input.readInt();
    }
    
    public void writeParameters( DataOutput output )
    throws IOException
    {
        // The per-output order (lower, upper, initial, step) and the two trailing ints must match
        // readParameters. It reads the same sequence with no length or marker to check against.
        for ( int i = 0; i < lowerLimits.length; i++ )
        {
            output.writeDouble( lowerLimits[ i ] );
            output.writeDouble( upperLimits[ i ] );
            output.writeDouble( initialValues[ i ] );
            output.writeDouble( steps[ i ] );
        }

        output.writeInt( maxIterations );
        output.writeInt( stepCount );
    }
    
    public void resetUpperLimits()
    {
        for ( int i = 0; i < upperLimits.length; i++ )
        {
            upperLimits[ i ] = -1.;
        }
    }

    public void resetSteps()
    {
        for ( int i = 0; i < steps.length; i++ )
        {
            steps[ i ] = -1.;
        }
    }

    public final void resetMaxIterations()
    {
        maxIterations = 1000;
    }
    
    public int getMaxIterations()
    {
        return maxIterations;
    }
    
    /**
     * Getters and setters index the arrays directly, so an index outside 0 to outputs count − 1
     * throws ArrayIndexOutOfBoundsException.
     */
    public double getUpperLimit( int outputIndex )
    {
        return upperLimits[ outputIndex ];
    }

    public double getLowerLimit( int outputIndex )
    {
        return lowerLimits[ outputIndex ];
    }

    public double getInitialValue( int outputIndex )
    {
        return initialValues[ outputIndex ];
    }
    
    public double getStep( int outputIndex )
    {
        return steps[ outputIndex ];
    }
    
    public int getStepCount()
    {
        return stepCount;
    }
    
    /**
     * Only the iteration limit is reset; limits, initial values, steps and stepCount keep their
     * current values.
     */
    public void resetToDefaults()
    {
        resetMaxIterations();
    }

    public void setMaxIterations( int maxIterations )
    {
        this.maxIterations = maxIterations;
    }
    
    /**
     * No range check is made. outputIndex must be below the constructor's weights count.
     */
    public void setUpperLimit( int outputIndex, double upperLimit )
    {
        upperLimits[ outputIndex ] = upperLimit;
    }

    public void setLowerLimit( int outputIndex, double lowerLimit )
    {
        lowerLimits[ outputIndex ] = lowerLimit;
    }

    public void setInitialValue( int outputIndex, double initialValue )
    {
        initialValues[ outputIndex ] = initialValue;
    }
    
    /**
     * Values are stored as given, with no check against the limits or against each other.
     */
    public void setStep( int outputIndex, double step )
    {
        steps[ outputIndex ] = step;
    }
    
    /**
     * stepCount is a single value for all outputs, unlike the per-output steps array.
     */
    public void setStepCount( int stepCount )
    {
        this.stepCount = stepCount;
    }

}
