/*
 * Holds at most one gradient trainer and one TrainerLevenbergMarkwardt for a shared simulator and
 * parameter set, creating each on first request. It saves and loads their tunable settings. save
 * and load share one layout: a presence flag and that trainer's doubles, first for the gradient
 * trainer (start etta, alpha), then for the other (start mu, start etta, invertor tolerance).
 */
package com.evnoza.arnold.neuralnetworks.perceptrons;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TrainersKeeper
{
    public Simulator simulator;
    public TrainingParameters parameters;
    
    public TrainerGradient gradientTrainer;
    public TrainerLevenbergMarkwardt lmTrainer;

    public TrainersKeeper( Simulator simulator, 
                           TrainingParameters parameters )
    {
        this.simulator = simulator;
        this.parameters = parameters;
        // Both trainers start absent; the getters or load create them when needed.
        gradientTrainer = null;
        lmTrainer = null;
    }
    
    public void load( DataInput input )
    throws IOException
    {
        // A true flag creates the trainer if needed and overwrites its settings. A false flag
        // leaves any existing trainer and its settings unchanged.
        if ( input.readBoolean() )
        {
            if ( gradientTrainer == null )
            {
                gradientTrainer = 
                    new TrainerGradient( simulator, parameters );
            }
            double startEtta = input.readDouble();
            double alpha = input.readDouble();
            
            gradientTrainer.setStartEtta( startEtta );
            gradientTrainer.setAlpha( alpha );
        }
        
        // Values must be read in the order save writes them. All of them are doubles, so swapped
        // reads would not fail and would just put each value into the wrong setting.
        if ( input.readBoolean() )
        {
            if ( lmTrainer == null )
            {
                lmTrainer = 
                    new TrainerLevenbergMarkwardt( simulator, parameters );
            }
            
            double startMu = input.readDouble();
            double startEtta = input.readDouble();
            double permissibleError = input.readDouble();
            
            lmTrainer.setStartMu( startMu );
            lmTrainer.setStartEtta( startEtta );
            lmTrainer.setMatrixInvertorPermissibleError( permissibleError );
        }
    }
    
    /**
     * Only trainers already created are reset; absent ones stay null.
     */
    public void restoreDefaults()
    {
        if ( gradientTrainer != null )
        {
            gradientTrainer.restoreDefaultSettings();
        }
        
        if ( lmTrainer != null ) 
        {
            lmTrainer.restoreDefaultSettings();
        }
    }
    
    public void save( DataOutput output )
    throws IOException
    {
        boolean gradientTrainerSet = gradientTrainer != null;
        // Each flag takes one byte and each double eight. Both trainers present write 1 + 16 + 1 +
        // 24 = 42 bytes; neither present writes 2.
        output.writeBoolean( gradientTrainerSet );
        if ( gradientTrainerSet )
        {
            output.writeDouble( gradientTrainer.getStartEtta() );
            output.writeDouble( gradientTrainer.getAlpha() );
        }
        
        boolean lmTrainerSet = lmTrainer != null;
        output.writeBoolean( lmTrainerSet );
        if ( lmTrainerSet )
        {
            output.writeDouble( lmTrainer.getStartMu() );
            output.writeDouble( lmTrainer.getStartEtta() );
            output.writeDouble( lmTrainer.getMatrixInvertorPermissibleError() );
        }
    }
    
    public TrainerGradient getTrainerGradient()
    {
        // Later calls return this same instance, which save and load also read and update.
        if ( gradientTrainer == null ) 
        {
            gradientTrainer = new TrainerGradient( simulator, parameters );
        }

        return gradientTrainer;
    }
    
    public TrainerLevenbergMarkwardt getTrainerLevenbergMarkwardt()
    {
        if ( lmTrainer == null )
        {
            lmTrainer = new TrainerLevenbergMarkwardt( simulator, parameters );
        }
        
        return lmTrainer;
    }
}
