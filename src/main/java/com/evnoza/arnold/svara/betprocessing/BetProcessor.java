/*
 * Chooses bets and yes/no decisions for a betting game from a neural network, and feeds outcomes
 * back for training. getBet turns points, kitty money and minimum bet into a three-value pattern
 * and reads a money-group estimate from a network clone supplied by the keeper. It adds Gaussian
 * noise, converts the group back to money, and then passes, forces the minimum or clamps to the
 * bet range. The situation and chosen bet stay in a reused record, which fixWin or fixFail sends
 * to the keeper as a copy. init must receive a network before any method that reads keeper.
 */
package com.evnoza.arnold.svara.betprocessing;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.svara.common.L;

import java.util.Random;

public class BetProcessor {

    public final BrainEstimator estimator = new BrainEstimator();
    public final HistoryRecord historyRecord = new HistoryRecord();
    // For combining the record from 'getBet' with 'fixFail' or 'fixWin':
    public boolean recordFormed = false;
    /**
     * Scratch buffers for getBet's network call, overwritten on every call, so getBet must not run
     * concurrently on one instance.
     */
    public final double[] pattern = new double[3];
    public final double[] output = new double[1];

    public BrainKeeper keeper = null;

    /**
     * Counts passes since the last forced minimum bet or init; bets that aren't passes leave it
     * unchanged, so passes need not be consecutive to add up.
     */
    public int passesCount = 0;
    public static final int PASSED_BET = 0;
    public static final Random random = new Random();

    /**
     * Only a record formed by getBet is sent; its bet is replaced by trueBet, so training aims at
     * that bet's money group rather than the one chosen.
     */
    public void fixFail( int trueBet ) {

        L.d( "FIX FAIL" );

        L.d( "trueBet=" + trueBet );

        if (recordFormed) {
            L.d( "historyRecordFormed_" );

            historyRecord.setUnpitiedBet( trueBet );

            // process queues a copy, so the next getBet leaves the record being adapted alone.
            keeper.process( new HistoryRecord( historyRecord ) );

        }
    }


    public void fixNewAuction() {

        L.d( "FIX New Auction" );

        recordFormed = false;
    }

    /**
     * Trains on the chosen bet as is; recordFormed stays true, so another fix call before the next
     * getBet or fixNewAuction sends the same record again.
     */
    public void fixWin() {

        L.d( "FIX WIN" );

        if (recordFormed) {
            L.d( "historyRecordFormed_" );

            keeper.process( new HistoryRecord( historyRecord ) );

        }
    }

    public int getBet(int minBet,
               int maxBet,
               int points,
               int kittyMoney) {

        double oldDoubleBetMoneyGroup, doubleBetMoneyGroup, doubleBet;
        int minBetMoneyGroup, intBet;

        L.d( "^^===================================================^^" );
        L.d( "getBet" );
        L.d( "minBet=" + minBet );
        L.d( "maxBet=" + maxBet );
        L.d( "points=" + points );
        L.d( "kittyMoney=" + kittyMoney );

        NeuralNetwork brain = keeper.getBrain();

        historyRecord.set( points, kittyMoney, minBet );
        historyRecord.preparePattern( pattern );

        brain.simulate( pattern, output );
        oldDoubleBetMoneyGroup = output[0];

        L.d( "doubleBetMoneyGroup=" + oldDoubleBetMoneyGroup );

        // The output is a fractional money group; the first noise (deviation 0.2) may push it
        // across a rounding boundary, and rounding then snaps it to a whole group of at least 0.
        doubleBetMoneyGroup = oldDoubleBetMoneyGroup;

        {
            double moneyGroupDeviation =
                    random.nextGaussian() * 0.20000000298023224 + 0.0;
            L.d( "moneyGroupDeviation1=" + moneyGroupDeviation );
            doubleBetMoneyGroup += moneyGroupDeviation;
            L.d( "after deviation 1: doubleBetMoneyGroup=" + doubleBetMoneyGroup );
        }
        doubleBetMoneyGroup = Math.round( doubleBetMoneyGroup );
        if (doubleBetMoneyGroup < 0)
            doubleBetMoneyGroup = 0;
        L.d( "after round: doubleBetMoneyGroup=" + doubleBetMoneyGroup );
        // Adding 0.5 centres the value in its group before the wider second noise; e.g. 2.3 plus
        // 0.1 gives 2.4, rounds to 2, becomes 2.5, and noise of -0.2 leaves 2.3.
        doubleBetMoneyGroup += 0.5;
        L.d( "after += 0.5f: doubleBetMoneyGroup=" + doubleBetMoneyGroup );
        {
            double moneyGroupDeviation =
                    random.nextGaussian() * 0.5 + 0.0;
            L.d( "moneyGroupDeviation2=" + moneyGroupDeviation );
            doubleBetMoneyGroup += moneyGroupDeviation;
            L.d( "after deviation 2: doubleBetMoneyGroup=" + doubleBetMoneyGroup );
        }

        // For 2.3 this interpolates 30% of the way from border 1 to border 5, giving 2.2, which
        // rounds to a bet of 2.
        doubleBet = HistoryRecord.calcMoneyByGroup( doubleBetMoneyGroup );

        L.d( "doubleBet=" + doubleBet );

        intBet = (int)Math.round( doubleBet );

        L.d( "intBet=" + intBet );

        minBetMoneyGroup = HistoryRecord.calcMoneyGroup( minBet );

        L.d( "minBetMoneyGroup=" + minBetMoneyGroup );

        // The noisy fractional group is compared with minBet's whole group: with minBet 10 (group
        // 3) a group of 2.3 passes, while with minBet 3 (group 2) it is raised to 3 by the clamp
        // below.
        if (doubleBetMoneyGroup + 0.0 <= minBetMoneyGroup) {
            L.d( "betMoneyGroup + PASS_BORDER <= minBetMoneyGroup" );
            L.d( "intBet = PASSED_BET" );
            ++passesCount;
            L.d( "passesCount_=" + passesCount );
            int kittyMoneyGroup = HistoryRecord.calcMoneyGroup( kittyMoney );
            L.d( "kittyMoneyGroup=" + kittyMoneyGroup );
            // Forces a bet when passes plus kitty group, less 2, exceed a draw with mean 2 and
            // deviation 2; with 3 passes and kitty 50 (group 5) the left side is 6, so most draws
            // force the minimum.
            if (passesCount + kittyMoneyGroup - 2 >
                    random.nextGaussian() * 2.0 + 2.0) {
                L.d( "passesCount_ + kittyMoneyGroup - 2 > PASSES_COUNT_MEAN + RandomGenerator.nextGaussian() * PASSES_COUNT_DEVIATION" );
                passesCount = 0;
                // too many passes in a row: bet the minimum instead
                intBet = minBet;
            }
            else {
                intBet = PASSED_BET;
            }
        }
        else {
            if (intBet < minBet)
            {
                L.d( "intBet < minBet" );
                intBet = minBet;
            }
            else {
                if (intBet > maxBet) {
                    L.d( "intBet > maxBet" );
                    intBet = maxBet;
                }
            }
        }

        L.d( "final: intBet=" + intBet );

        // preparing for fixFail, fixWin or fixNewAuction

        historyRecord.setUnpitiedBet( intBet );
        recordFormed = true;

        L.d( "vv===================================================vv" );

        // returning BET
        return intBet;
    }

    /**
     * A null network is ignored and any existing keeper stays; otherwise a new keeper takes the
     * network and the pass count restarts.
     */
    public void init( NeuralNetwork _brain ) {
        if (_brain != null) {

            keeper = new BrainKeeper( _brain );
            passesCount = 0;
        }
    }

    public boolean shouldConcoct(int kittyMoney) {
        L.d( "shouldConcoct" );
        L.d( "kittyMoney=" + kittyMoney );

        NeuralNetwork brain = keeper.getBrain();

        double probability = estimator.calcZavarProbability( brain, kittyMoney );
        L.d( "probability=" + probability );

        // random
        return decideByProbability( probability );
    }

    public boolean shouldHodu(int kittyMoney) {
        L.d( "shouldHodu" );
        L.d( "kittyMoney=" + kittyMoney );

        NeuralNetwork brain = keeper.getBrain();

        double probability = estimator.calcHoduProbability( brain, kittyMoney );
        L.d( "probability=" + probability );

        // random
        return decideByProbability( probability );
    }

    public boolean shouldParticipate(int kittyMoney) {
        L.d( "shouldParticipate" );
        L.d( "kittyMoney=" + kittyMoney );

        NeuralNetwork brain = keeper.getBrain();

        double probability = estimator.calcZavarProbability( brain, kittyMoney );
        L.d( "probability=" + probability );

        // random
        return decideByProbability( probability );
    }

    public void startBrainAdaptation() {
        if (keeper != null)
            keeper.startAdaptation();
    }

    public void stopBrainAdaptation() {
        if (keeper != null)
            keeper.stopAdaptation();
    }

    /**
     * nextDouble lies in [0, 1), so a probability of 1 or more always yields true; each call makes
     * one fresh draw.
     */
    public final boolean decideByProbability( double probability ) {

        return (random.nextDouble() <= probability);
    }

    public NeuralNetwork getBrain() {
        return keeper.getBrain();
    }
}
