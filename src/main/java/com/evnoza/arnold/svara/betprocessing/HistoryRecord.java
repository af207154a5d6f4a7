/*
 * Holds one betting situation, namely points, kitty money with its money group and minimum bet,
 * plus a bet, and converts between money and money groups. The situation becomes the network's
 * three-value input and the bet's money group its one-value target. The static helpers map money
 * to a whole group, and a fractional group back to money by interpolating between group borders.
 */
package com.evnoza.arnold.svara.betprocessing;

import androidx.annotation.NonNull;

public class HistoryRecord {

    /**
     * Ascending borders: group k covers money above border k-1 up to border k, money of 0 or less
     * is group 0, and money above the last border is group 10.
     */
    public static final int[] MONEY_GROUP_BORDERS =
            { 0, 1, 5, 15, 40, 100, 280, 880, 2280, 6660 };

    /**
     * Interpolates from border floor(g)-1 toward border floor(g) by the fraction of g above the
     * index, which is held in 1 to 9; g = 3.5 gives 5 + 0.5 × 10 = 10, and g = 10.5 extrapolates
     * to 2280 + 1.5 × 4380 = 8850, while g below 1 gives money below 0.
     */
    public static double calcMoneyByGroup( double moneyGroup ) {

        int prevBorderIndex, nextBorderIndex;
        double prevMoneyBorder, nextMoneyBorder;
        double groupsInterval;

        prevBorderIndex = Math.max( (int)Math.floor( moneyGroup ), 1 );
        prevBorderIndex = Math.min( prevBorderIndex, MONEY_GROUP_BORDERS.length - 1 );
        nextBorderIndex = prevBorderIndex;
        --prevBorderIndex;
        prevMoneyBorder = MONEY_GROUP_BORDERS[prevBorderIndex];
        nextMoneyBorder = MONEY_GROUP_BORDERS[nextBorderIndex];
        groupsInterval = moneyGroup - nextBorderIndex;
        return prevMoneyBorder + groupsInterval * (nextMoneyBorder - prevMoneyBorder);
    }

    /**
     * Linear scan for the index of the first border not below money; money 3 gives group 2 and
     * money 10 gives group 3.
     */
    public static int calcMoneyGroup(int money) {

        int group = 0;
        // first group whose border is not below the money
        for (; group < MONEY_GROUP_BORDERS.length && money > MONEY_GROUP_BORDERS[group]; ++group) {

        }

        return group;
    }

    // pattern
    public static final int PATTERN_SIZE = 3;
    public int points;
    public int kittyMoney;
    public int kittyMoneyGroup;
    public int minBet;

    // it is not a pattern!
    public int unpitiedBet;
    // target
    public static final int TARGET_SIZE = 1;

    public HistoryRecord() {
        points = 0;
        kittyMoney = 0;
        kittyMoneyGroup = HistoryRecord.calcMoneyGroup( kittyMoney );
        minBet = 0;
        unpitiedBet = 0;
    }

    public HistoryRecord( int _points,
                          int _kittyMoney,
                          int _minBet,
                          int _unpitiedBet ) {

        points = _points;
        kittyMoney = _kittyMoney;
        kittyMoneyGroup = HistoryRecord.calcMoneyGroup( kittyMoney );
        minBet = _minBet;
        unpitiedBet = _unpitiedBet;
    }

    public HistoryRecord( HistoryRecord historyRecord ) {

        points = historyRecord.points;
        kittyMoney = historyRecord.kittyMoney;
        // Copies the stored group as is rather than recomputing it from kittyMoney.
        kittyMoneyGroup = historyRecord.kittyMoneyGroup;
        minBet = historyRecord.minBet;
        unpitiedBet = historyRecord.unpitiedBet;
    }

    // stuff

    public final void writePattern( double[] pattern ) {
        // The first input is the squared distance of points from 7 (points 10 gives 9), the second
        // the kitty's money group; the third is negative when minBet is below kittyMoney.
        pattern[0] = points;
        pattern[0] -= 7.0;
        pattern[0] *= pattern[0];
        pattern[1] = kittyMoneyGroup;

        // pattern[2] = log( minBet / kittyMoney )
        pattern[2] = Math.log( (double)minBet / kittyMoney );
    }
    public final void writeTarget( double[] target ) {

        // The target is the bet's whole money group, so a passed bet of 0 trains toward group 0.
        target[0] = calcMoneyGroup( unpitiedBet );
    }

    public void preparePattern( double[] pattern )
    {
        writePattern( pattern );
    }

    public void prepareTarget( double[] target )
    {
        writeTarget( target );
    }

    public void setUnpitiedBet( int unpitiedBet ) {

        this.unpitiedBet = unpitiedBet;
    }

    public void set( int points,
                     int kittyMoney,
                     int minBet ) {

        this.points = points;
        this.kittyMoney = kittyMoney;
        kittyMoneyGroup = HistoryRecord.calcMoneyGroup( kittyMoney );
        this.minBet = minBet;
    }

    /**
     * Merges a record for the same situation, matched on points, kitty group and minBet but not
     * exact kitty money: it takes the other's kitty money and averages the bets rounding half up,
     * so 4 and 7 give 6; a mismatch changes nothing and returns false.
     */
    public boolean updateBy( HistoryRecord historyRecord ) {

        if (historyRecord.points != points ||
            historyRecord.kittyMoneyGroup != kittyMoneyGroup ||
            historyRecord.minBet != minBet)
            return false;

        kittyMoney = historyRecord.kittyMoney;
        unpitiedBet = (int)Math.round( unpitiedBet * 0.5 + historyRecord.unpitiedBet * 0.5 );

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return "HistoryRecord {" +
                " points_=" + points +
                ", kittyMoney_=" + kittyMoney +
                ", kittyMoneyGroup_=" + kittyMoneyGroup +
                ", minBet_=" + minBet +
                ", unpitiedBet_=" + unpitiedBet +
                " }";
    }
}
