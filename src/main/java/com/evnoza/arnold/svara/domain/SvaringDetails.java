/*
 * Static helpers used by Svaring for card and bet bookkeeping, enemy comments, building both
 * gamblers, and waiting for OK. The circle helpers walk from the gambler after the cursor round to
 * the cursor's own gambler, so each seated gambler is handled once and the cursor ends where it
 * started. The comment helpers only choose which comment to say, based on the bet sizes passed in
 * by the auction.
 */
package com.evnoza.arnold.svara.domain;

import com.evnoza.arnold.framework.util.Pair;

import java.util.List;

import static com.evnoza.arnold.svara.domain.SvaringSpeaking.Comment.*;

public class SvaringDetails {

    public static void collectingCards(List<Gambler> gamblers, CardsPack pack) {

        for (int i = 0; i < gamblers.size(); i++) {

            Gambler gambler = gamblers.get(i);
            pack.putCardsBack(gambler.returnCards());
        }
    }

    /**
     * This moves the circle's cursor to the leader. Ask is said only when the player acts first
     * after the leader.
     */
    public static void commentingAuctionBetCall(GamblersCircle circle, Gambler leader, Gambler player, SvaringSpeaking speaking) {

        circle.setCurrentGambler(leader);
        if (circle.getNextGambler() == player)
            speaking.comment(Ask);
    }

    /**
     * Chooses a comment from the enemy's added bet. Zero is a pass, and under hodu only bets of 2
     * to 5 have comments. A bet that left the price unchanged, when selectedForKitty is false, is
     * a dobiv. Otherwise bets of 1 to 10 map to bet comments, and 10 uses BetsTrim10 unless
     * selectedForHodu is true. For example, an added bet of 3 with the price unchanged gives
     * Dobiv. Values outside these ranges say nothing.
     */
    public static void commentingAuctionEnemyBet(int bet, int betToOld, boolean hoduProposed, boolean selectedForHodu, boolean selectedForKitty, SvaringSpeaking speaking) {

        if (bet == 0)
            speaking.comment(Pass);
        else if (hoduProposed) {

            if (bet == 2)
                speaking.comment(BetsHodu02);
            else if (bet == 3)
                speaking.comment(BetsHodu03);
            else if (bet == 4)
                speaking.comment(BetsHodu04);
            else if (bet == 5)
                speaking.comment(BetsHodu05);
        } else if (betToOld == 0 && !selectedForKitty) {
            if (bet == 1)
                speaking.comment(DobivRub01);
            else
                speaking.comment(Dobiv);
        } else {
            if (bet == 1)
                speaking.comment(BetsBet01);
            else if (bet == 2)
                speaking.comment(BetsBet02);
            else if (bet == 3)
                speaking.comment(BetsBet03);
            else if (bet == 4)
                speaking.comment(BetsBet04);
            else if (bet == 5)
                speaking.comment(BetsBet05);
            else if (bet == 6)
                speaking.comment(BetsBet06);
            else if (bet == 7)
                speaking.comment(BetsBet07);
            else if (bet == 8)
                speaking.comment(BetsBet08);
            else if (bet == 9)
                speaking.comment(BetsBet09);
            else if (bet == 10) {

                if (!selectedForHodu)
                    speaking.comment(BetsTrim10);
                else
                    speaking.comment(BetsBet10);
            }

        }
    }

    public static void commentingAuctionEnemyBetDobiv(int bet, SvaringSpeaking speaking) {

        if (bet == 0)
            speaking.comment(Pass);
        else if (bet == 1)
            speaking.comment(DobivRub01);
        else
            speaking.comment(Dobiv);
    }

    public static Pair<Gambler, BettingEnemy> createEnemy(Kitty kitty, SvaringState state, SvaringSpeaking speaking) {

        BettingEnemy betting = new BettingEnemy(kitty, state);
        // The changer forwards single-card adds and whole-list sets to the enemy's cards in state.
        // createPlayer does the same for the player.
        ChangingList<Card> cards =
                new ChangingList<Card>(new ChangingList.StateChanger<Card>() {

                    @Override
                    public void add(Card element) {

                        state.addEnemyCard(element);
                    }

                    @Override
                    public void set(List<Card> elements) {

                        state.setEnemyCards(elements);
                    }
                });

        Gambler enemy = new Gambler(betting, cards);
        return new Pair<Gambler, BettingEnemy>(enemy, betting);
    }

    public static Gambler createPlayer(Kitty kitty, SvaringState state, SvaringControl control, SvaringSpeaking speaking) {

        BettingPlayer player = new BettingPlayer(kitty, state, control, speaking);
        ChangingList<Card> cards =
                new ChangingList<Card>(new ChangingList.StateChanger<Card>() {

                    @Override
                    public void add(Card element) {

                        state.addPlayerCard(element);
                    }

                    @Override
                    public void set(List<Card> elements) {

                        state.setPlayerCards(elements);
                    }
                });

        return new Gambler(player, cards);
    }

    /**
     * Refunds each seated gambler's bet into its money and zeroes the bet. An empty circle returns
     * first, since the do-while would otherwise run once on Gambler.DUMMY.
     */
    public static void returningBets(GamblersCircle circle) {

        if (circle.getGamblersCount() == 0) return;

        Gambler endGambler = circle.getCurrentGambler();
        Gambler gambler;
        do {

            gambler = circle.getNextGambler();
            gambler.addMoney(gambler.getBet());
            gambler.setBet(0);
        } while (gambler != endGambler);
    }

    /**
     * Uses the same lap as returningBets and hands each seated gambler's cards back to the pack.
     */
    public static void returningCards(GamblersCircle circle, CardsPack pack) {

        Gambler gambler;
        Gambler endGambler = circle.getCurrentGambler();
        do {

            gambler = circle.getNextGambler();
            pack.putCardsBack(gambler.returnCards());
        } while (gambler != endGambler);
    }

    /**
     * Loops until a batch of taken commands contains OK. Any other command is taken and discarded,
     * and the wait reopens. A reset of control ends waitForCommand with an empty batch, which
     * simply starts another wait.
     */
    public static void waitingOK(SvaringControl control) throws InterruptedException {

        boolean gotOK;
        while (true) {

            gotOK = false;

            // Switching to the control object waiting mode to allow putting commands
            control.waitForCommand();

            // Taking the commands, scanning
            List<SvaringControl.Command> commands = control.takeCommands();
            for (int i = 0; i < commands.size(); i++) {

                SvaringControl.Command command = commands.get(i);
                if (command == SvaringControl.Command.OK)
                    gotOK = true;
            }

            if (gotOK) break;
        }

    }
}
