package com.evnoza.arnold.neuralnetworks.perceptrons;

import java.io.DataInput;
import java.io.DataOutput;

/**
 * Per-weight limits, initial values and steps, plus iteration counts. All arrays share the length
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
    
    public TrainingParameters( int weightsCount )
    {
        lowerLimits = new double[ weightsCount ];
        upperLimits = new double[ weightsCount ];
        initialValues = new double[ weightsCount ];
        steps = new double[ weightsCount ];
        
        for ( int i = 0; i < weightsCount; i++ )
        {
            // The default upper limit and step are -1, the same values resetUpperLimits and
            // resetSteps restore.
            lowerLimits[ i ] = 0.;
            upperLimits[ i ] = -1.;
            initialValues[ i ] = 0.;
            steps[ i ] = -1.;
        }
        
        stepCount = 0;
        
        resetMaxIterations();
    }
    
    public void readParameters( DataInput input )
    throws java.io.IOException
    {
        // No length is stored, so the stream must come from an instance with the same weights
        // count. Four doubles are interleaved per weight and followed by two ints, so 3 weights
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
    throws java.io.IOException
    {
        for ( int i = 0; i < lowerLimits.length; i++ )
        {
            output.writeDouble( lowerLimits[ i ] );
            output.writeDouble( upperLimits[ i ] );
            output.writeDouble( initialValues[ i ] );
            output.writeDouble( steps[ i ] );
        }

        // Must stay in the same order as readParameters.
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
    
    public double getUpperLimit( int weightIndex )
    {
        return upperLimits[ weightIndex ];
    }

    public double getLowerLimit( int weightIndex )
    {
        return lowerLimits[ weightIndex ];
    }

    public double getInitialValue( int weightIndex )
    {
        return initialValues[ weightIndex ];
    }
    
    public double getStep( int weightIndex )
    {
        return steps[ weightIndex ];
    }
    
    public int getStepCount()
    {
        return stepCount;
    }
    
    /**
     * Only maxIterations is reset. Limits, initial values, steps and stepCount keep their values.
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
     * No range check is made. weightIndex must be below the constructor's weights count.
     */
    public void setUpperLimit( int weightIndex, double upperLimit )
    {
        upperLimits[ weightIndex ] = upperLimit;
    }

    public void setLowerLimit( int weightIndex, double lowerLimit )
    {
        lowerLimits[ weightIndex ] = lowerLimit;
    }

    public void setInitialValue( int weightIndex, double initialValue )
    {
        initialValues[ weightIndex ] = initialValue;
    }
    
    public void setStep( int weightIndex, double step )
    {
        steps[ weightIndex ] = step;
    }
    
    public void setStepCount( int stepCount )
    {
        this.stepCount = stepCount;
    }

}
