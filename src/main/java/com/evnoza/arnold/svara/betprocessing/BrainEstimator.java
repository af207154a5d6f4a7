/*
 * Turns how much a network's bet estimate varies across situations into a probability between 0
 * and 1. Both calc methods sweep points 7 to 25 at a fixed kitty, the Zavar one also minBet 1 to
 * 10, collect the outputs in a shared list and pass it to calcTanhDeviation; the shared buffers
 * mean calls on one instance must not overlap.
 */
package com.evnoza.arnold.svara.betprocessing;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;

import java.util.ArrayList;
import java.util.List;

public class BrainEstimator {

    public final HistoryRecord historyRecord = new HistoryRecord();
    public final double[] pattern = new double[3];
    public final double[] output = new double[1];
    public final List<Double> values = new ArrayList<>();

    /**
     * Multiplies the population standard deviation by 4, divides by tanhDispersion and applies
     * tanh, so flat output gives 0 and wider spread nears 1; a deviation of 1.2 with dispersion
     * 4.8 gives tanh(1), about 0.76.
     */
    public final double calcTanhDeviation( List<Double> src,
                                           double tanhDispersion ) {
        double sum = 0;
        for (int i = 0; i < src.size(); ++i) {
            sum += src.get( i );
        }
        double mean = sum / src.size();

        double deviation = 0;
        for (int i = 0; i < src.size(); ++i) {
            double diff = src.get( i ) - mean;
            deviation += diff * diff;
        }
        deviation /= src.size();
        deviation = Math.sqrt( deviation );

        deviation *= 4;

        return Math.tanh( deviation / tanhDispersion );
    }

    public double calcHoduProbability( NeuralNetwork brain, int kittyMoney ) {

        values.clear();
        for (int points = 7; points <= 25; ++points) {
            int minBet = 1;

            historyRecord.set( points, kittyMoney, minBet );
            historyRecord.preparePattern( pattern );

            brain.simulate( pattern, output );

            values.add( output[0] );
        }

        return calcTanhDeviation( values,
                                  4.8f );
    }

    public double calcZavarProbability( NeuralNetwork brain, int kittyMoney ) {

        values.clear();
        for (int points = 7; points <= 25; ++points) {
            for (int minBet = 1; minBet <= 10; ++minBet) {

                historyRecord.set( points, kittyMoney, minBet );
                historyRecord.preparePattern( pattern );

                brain.simulate( pattern, output );

                values.add( output[0] );
            }
        }

        return calcTanhDeviation( values,
                                  4.8f );
    }

}
