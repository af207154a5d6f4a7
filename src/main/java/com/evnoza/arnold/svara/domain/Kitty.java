package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;

public class Kitty {

    /**
     * Price of the auction, mirrored into the game state.
     */
    public final ChangingObject<Integer> price;


    /**
     * Kitty bet at the start of the round, subtracted from the gamblers' bets.
     */
    public int baseBet;

    /**
     * Saved price of the auction.
     */
    public int savedPrice;

    /**
     * Maximum amount of money that a player is allowed to bet in this round.
     */
    public int maxBet;

    /**
     * {@code true} indicates that an auction takes place, {@code false} otherwise.
     */
    public boolean auctionStarted;

    /**
     * {@code true} indicates that the price for the auction is fixed, {@code false} otherwise.
     */
    public boolean priceFixed;

    /**
     * {@code true} indicates that the current round is concocted one, {@code false} otherwise.
     */
    public boolean concocted;

    /**
     * {@code true} while a {@code Hodu} is awaited, which doubles the raise of the price.
     */
    public boolean waitingHodu;

    /**
     * List of bets made by players in the round.
     */
    public final List<Bet> bets;

    /**
     * Every price.setValue call also pushes the new price into the state through the changer
     * below.
     */
    public Kitty(SvaringState state) {

        price = new ChangingObject<Integer>(new ChangingObject.StateChanger<Integer>() {

            @Override
            public void set(Integer value) {

                state.setPrice(value);
            }
        });

        bets = new ArrayList<Bet>();

        resetState();
    }

    public final int totalBets() {

        int sum = 0;
        for (int i = 0; i < bets.size(); i++) {

            Bet bet = bets.get(i);
            sum += bet.getMoney();
        }

        return sum;
    }

    public void updatePrice(Bet bet) {

        // Only the money above the kitty's base bet counts. For example, base 1 and a bet of 4
        // give a part of 3, or 6 while a Hodu is awaited. The price can only rise here.
        int part = bet.getMoney() - baseBet;

        if (waitingHodu) {

            part = 2 * part;

            if (part > price.getValue())
                price.setValue(part);
        } else {

            if (part > price.getValue())
                price.setValue(part);
        }
    }

    public final void resetState() {

        price.setValue(1);
        concocted = false;

        resetRound();
    }

    /**
     * Takes the base bet, saved price and max bet from the current price, so the price must be set
     * before this call.
     */
    public final void resetRound() {

        baseBet = price.getValue();
        savedPrice = price.getValue();
        maxBet = price.getValue();

        auctionStarted = false;
        priceFixed = false;
        waitingHodu = false;
    }

    public void startAuction(int maxBet) {

        // The price restarts at 1, but baseBet keeps the value from the last resetRound.
        price.setValue(1);
        this.maxBet = maxBet;

        auctionStarted = true;
    }

    public void startConcocted(int splits) {

        // Clamped to at least 1 so the division below cannot divide by zero.
        if (splits < 1)
            splits = 1;

        int moneyOnTable = totalBets();
        // Integer division drops the remainder. For example, 9 on the table split 2 ways gives a
        // price of 4, which resetRound then also uses as the base bet.
        price.setValue(moneyOnTable / splits);

        concocted = true;

        resetRound();
    }

    public void startDobiv() {

        // From now on nobody may bet beyond the price the auction reached.
        maxBet = price.getValue();
        priceFixed = true;
    }

    public void startVirgin() {

        price.setValue(1);
        concocted = false;

        resetRound();
    }

    public void rememberPrice() {

        savedPrice = price.getValue();
    }

    public void clearWaitingHodu() {

        waitingHodu = false;
    }

    public void restorePrice() {

        price.setValue(savedPrice);
    }

    public int getCurrentKittyBet() {

        return baseBet;
    }

    public int getMaxBet() {

        return maxBet;
    }

    public int getMoney() {

        return totalBets();
    }

    public int getPrice() {

        return price.getValue();
    }

    public boolean isAuctionStarted() {

        return auctionStarted;
    }

    public boolean isConcocted() {

        return concocted;
    }

    public boolean isPriceFixed() {

        return priceFixed;
    }

    public boolean isWaitingHodu() {

        return waitingHodu;
    }

    public void register(Bet bet) {

        bets.add(bet);
    }

    public void reset() {

        resetState();
    }

    public void waitHodu() {

        waitingHodu = true;
    }
}
