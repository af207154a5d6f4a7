/*
 * Adjusts every network weight from a batch of patterns. Each computeGradients call copies the
 * backpropagated derivatives of one pattern into one Jacobian row and stores half that pattern's
 * squared output error. updateWeights then builds J^T·J with mu on the diagonal, inverts it,
 * multiplies by J^T·e and subtracts etta times the result from each weight. initialize must run
 * before the pattern pass so rows start at zero and the buffers hold patternsCount rows.
 * beginIteration restores mu, etta and lastError, and adjustRate rescales mu and etta by whether
 * the error grew.
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import com.evnoza.arnold.framework.math.matr.SchultzMatrixInvertor;

public class TrainerLevenbergMarkwardt extends TrainingAlgorithm
{
    /**
     * These are the values beginIteration copies into mu and etta. setDefaults fills them from
     * float literals, so startMu is the float nearest 0.01 widened to double, not exactly 0.01.
     */
    public double startMu;
    public double startEtta;

    /**
     * These are the working values: mu is added to the Hessian diagonal and etta scales each
     * weight change. adjustRate rescales both.
     */
    public double mu;
    public double etta;

    /**
     * This is the number of Jacobian rows and error entries in use. The arrays may be longer from
     * an earlier, larger allocation, and every loop stops at this count, so extra rows are
     * ignored.
     */
    public int patternsCount;
    
    /**
     * This is the row the next computeGradients call writes. It must stay below patternsCount, or
     * the array writes throw ArrayIndexOutOfBoundsException.
     */
    public int patternIndex;

    public double lastError;
    
    public double [][] jacobian;
    public double [][] hessian;
    public double [][] hessianInverse;
    
    public double [] errors;
    public double [] gradient;
    
    public SchultzMatrixInvertor matrixInvertor;
    
    public TrainerLevenbergMarkwardt( Simulator s, TrainingParameters params )
    {
        super( s, params );
        
        StructureDescriptor descr = simulator_.getStructureDescriptor();
        
        jacobian = null;
        
        // The weight count read here fixes the size of both square buffers and the gradient.
        int size = descr.getWeightsCount();
        hessian = new double[ size ][ size ];
        
        hessianInverse = new double[ size ][ size ];
        
        errors = null;
        gradient = new double[ size ];
        
        matrixInvertor = new SchultzMatrixInvertor();
        
        // setDefaults calls matrixInvertor, so it has to run after the invertor is created.
        setDefaults();
    }
    
    // Approximated Hessian J^T * J with mu added to the diagonal
    public final void computeHessian()
    {
        int size = simulator_.getStructureDescriptor().getWeightsCount();

        // Each entry sums over patternsCount rows, so the cost is weightsCount² · patternsCount
        // multiply-adds; with 50 weights and 200 patterns that is 500,000.
        for ( int i = 0; i < size; i++ )
        {
            for ( int j = 0; j < size; j++ )
            {
                hessian[ i ][ j ] = 0.;
                for ( int k = 0; k < patternsCount; k++ )
                {
                    hessian[ i ][ j ] += jacobian[ k ][ i ] * jacobian[ k ][ j ]; 
                }
            }
        }
        
        // Adding mu to every diagonal entry damps the step: the larger mu, the smaller the
        // resulting change.
        for ( int i = 0; i < size; i++ )
        {
            hessian[ i ][ i ] += mu;
        }
    }
    
    // Gradient J^T * e
    public final void computeGradient()
    {
        int weightsCount = simulator_.getStructureDescriptor().getWeightsCount();
        
        for ( int i = 0; i < weightsCount; i++ )
        {
            // Each entry is zeroed before summing, so results from an earlier call do not
            // accumulate.
            gradient[ i ] = 0.;
            for ( int j = 0; j < patternsCount; j++ )
            {
                gradient[ i ] += jacobian[ j ][ i ] * errors[ j ];
            }
        }
    }
    
    /**
     * This changes only the starting values; the working mu and etta take them at the next
     * beginIteration.
     */
    public final void setDefaults()
    {
        startMu = 0.01f;
        startEtta = 0.0007f;
        matrixInvertor.setPermissibleError( 0.1f );
    }
    
    public final void allocateBuffers( int patternsCount )
    {
        // A buffer is reallocated only when it is too short, so a smaller pattern count reuses the
        // larger arrays. An existing jacobian is kept whenever it has enough rows, whatever its
        // column count.
        if ( ( jacobian == null ) || 
             ( jacobian.length < patternsCount ) )
        {
            StructureDescriptor descr = simulator_.getStructureDescriptor();
            
            int weightsCount = descr.getWeightsCount();
            
            jacobian = new double [ patternsCount ][ weightsCount ];
        }
        
        if ( ( errors == null ) ||
             ( errors.length < patternsCount ) )
        {
            errors =  new double[ patternsCount ];
        }
        
        this.patternsCount = patternsCount;
    }
    
    @Override
    public void adjustRate( double error ) 
    {
        // Because lastError starts at Double.MAX_VALUE, the first finite error takes the else
        // branch, and so does an equal error. With the defaults that sends mu from about 0.01 to
        // 0.001 and etta from about 0.0007 to 0.000735. A rise in error multiplies mu by 10 and
        // etta by about 0.7.
        if ( error > lastError )
        {
            mu *= 10;
            etta *= 0.7f;
        }
        else
        {
            mu *= 0.1f;
            etta *= 1.05f;
        }
        
        lastError = error;
    }
    
    @Override
    public void computeGradients() 
    {
        StructureDescriptor descr = simulator_.getStructureDescriptor();
        
        int layersCount = descr.getLayersCount();
        
        // k runs over layers, then neurons, then inputs including bias. This order must match the
        // walk in updateWeights so each Jacobian column lines up with the weight it changes.
        int k = 0;
        for ( int i = 0; i < layersCount; i++ )
        {
            int neuronsCount = descr.getNeuronsCount( i );
            int inputsCount = descr.getInputsCountIncludingBias( i );
            
            for ( int j = 0; j < neuronsCount; j++ )
            {
                for ( int m = 0; m < inputsCount; m++ )
                {
                    jacobian[ patternIndex ][ k ] = errorBackpropagator_.getDerivative( i, j, m );
                    k++;
                }
            }
        }

        // The stored error is half the sum of squared output errors: output errors 0.2 and -0.4
        // give (0.04 + 0.16) / 2 = 0.1.
        double [] outputErrors = errorBackpropagator_.getOutputErrors();
        
        errors[ patternIndex ] = 0.;
        int outputsCount = descr.getOutputVectorSize();
        for ( int i = 0; i < outputsCount; i++ )
        {
            errors[ patternIndex ] += outputErrors[ i ] * outputErrors[ i ];
        }
        errors[ patternIndex ] /= 2.;
        
        // Each call consumes one pattern row, so the pass must make exactly patternsCount calls
        // before updateWeights.
        patternIndex++;
    }
    
    @Override
    public void initialize( int patternsCount )
    {
        // Resetting patternIndex makes the next pass overwrite rows starting from row zero.
        allocateBuffers( patternsCount );
        patternIndex = 0;
    }
    
    @Override
    public void updateWeights() 
    {
        // The Hessian must be built from the current Jacobian and mu before it is inverted. The
        // gradient uses the same pass's rows and errors.
        computeHessian();
        
        matrixInvertor.inverse( hessian, hessianInverse );
        
        computeGradient();
        
        StructureDescriptor descr = simulator_.getStructureDescriptor();

        int weightsCount = descr.getWeightsCount();
        
        // Weights are walked in layer / neuron / input order
        int layerIndex = 0;
        int neuronIndex = 0;
        int inputIndex = 0;
        for ( int i = 0; i < weightsCount; i++ )
        {
            // delta is row i of the inverse times the gradient, scaled by etta and subtracted from
            // the weight.
            double delta = 0.;
            for ( int j = 0; j < weightsCount; j++ )
            {
                delta += hessianInverse[ i ][ j ] * gradient[ j ];
            }
            
            delta *= etta;

            double weight = simulator_.getWeight( layerIndex, neuronIndex, inputIndex );
            weight -= delta;
            simulator_.setWeight( layerIndex, neuronIndex, inputIndex, weight );
            
            inputIndex++;
            // For example, a first layer of 2 neurons with 3 inputs including bias maps i = 0..2
            // to neuron 0 and i = 3..5 to neuron 1. After that, layerIndex moves to 1 and both
            // indices restart at 0.
            if ( inputIndex >= descr.getInputsCountIncludingBias( layerIndex ) )
            {
                neuronIndex++;
                if ( neuronIndex >= descr.getNeuronsCount( layerIndex ) )
                {
                    layerIndex++;
                    neuronIndex = 0;
                }
                inputIndex = 0;
            }
        }
    }
        
    @Override
    public void beginIteration() 
    {
        // Any rescaling done by adjustRate is discarded here, so each iteration starts from
        // startMu and startEtta.
        mu = startMu;
        etta = startEtta;
        lastError = Double.MAX_VALUE;
    }

    public double getMatrixInvertorPermissibleError() {
        return matrixInvertor.getPermissibleError();
    }

    public double getStartEtta() {
        return startEtta;
    }

    public double getStartMu() {
        return startMu;
    }

    public void restoreDefaultSettings() 
    {
        setDefaults();
    }

    public void setMatrixInvertorPermissibleError( double permissibleError ) {
        matrixInvertor.setPermissibleError( permissibleError );
    }

    /**
     * Setters change only the starting values; mu and etta take them at the next beginIteration.
     */
    public void setStartEtta( double startEtta ) {
        this.startEtta = startEtta;
    }

    public void setStartMu( double startMu ) {
        this.startMu = startMu;
    }
}
