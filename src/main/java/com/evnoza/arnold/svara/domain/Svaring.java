/*
 * Runs the Svara game loop for the enemy and the player. Each pass fills the circle of
 * participants, deals closed cards from the leader, runs an auction and a dobiv top-up, and then
 * settles the result. The round's state lives in kitty, circle, winners and leader: finishRound
 * writes winners and leader, and the next fillCircle reads winners to decide whether the kitty is
 * carried into a concocted round or paid out. The game thread blocks in animation.perform and
 * waitingOK, so it advances only as the UI side answers.
 */
package com.evnoza.arnold.svara.domain;

import com.evnoza.arnold.framework.util.Pair;
import com.evnoza.arnold.neuralnetworks.NeuralNetwork;

import java.util.ArrayList;
import java.util.List;

import static com.evnoza.arnold.svara.domain.SvaringAnimation.Instruction.*;
import static com.evnoza.arnold.svara.domain.SvaringDetails.*;
import static com.evnoza.arnold.svara.domain.SvaringSpeaking.Comment.*;

public class Svaring {

    public static final int CARDS_COUNT = 2;

    /**
     * Default auction ceiling. In a concocted round, playGame raises it to the kitty's money when
     * that is larger.
     */
    public static final int MAX_BET = 10;
    public static final int KITTY_BET = 1;

    public static final int MIN_POINTS = 7;
    public static final int MAX_POINTS = 25;


    public static final int PLAYER_START_MONEY = 300;
    public static final int PLAYER_MAX_MONEY = 999999;

    public static final int GAMBLERS_COUNT = 2;


    public final SvaringState state;

    public final SvaringControl control;

    public final SvaringAnimation animation;

    public final SvaringSpeaking speaking;

    public final BettingEnemy enemyBetting;

    /**
     * Winners of the last finished round. fillCircle reads this list for the next round and then
     * clears it.
     */
    public final List<Gambler> winners;

    public final CardsPack pack;

    public final Kitty kitty;

    public final GamblersCircle circle;

    public final Gambler enemy;
    public final Gambler player;

    /**
     * Every gambler at the table, enemy first. Unlike circle, this list also holds gamblers who
     * sit out the current round.
     */
    public final List<Gambler> gamblers;

    /**
     * Gambler.DUMMY means no leader is chosen, which makes dealCards repeat dealFirst until a
     * single highest card decides one.
     */
    public Gambler leader;


    /**
     * Kitty needs state and both gamblers are built on kitty, so the order here matters. resetGame
     * runs last because it resets the kitty and gamblers created above.
     */
    public Svaring(SvaringState state, SvaringControl control, SvaringAnimation animation, SvaringSpeaking speaking) {

        //--- INITIAL SETUP --------------------------------------------------------------------

        this.state = state;
        this.control = control;
        this.animation = animation;
        this.speaking = speaking;

        pack = new CardsPack();
        kitty = new Kitty(state);

        gamblers = new ArrayList<Gambler>();
        winners = new ArrayList<Gambler>();

        // Create an enemy
        Pair<Gambler, BettingEnemy> pair = createEnemy(kitty, state, speaking);
        enemy = pair.first;
        enemyBetting = pair.second;
        gamblers.add(enemy);

        // Create the player
        player = createPlayer(kitty, state, control, speaking);
        gamblers.add(player);

        // initialize a gamblers circle to be filled in further with participating players
        circle = new GamblersCircle();

        resetGame();
    }


    /**
     * A tie clears the leader, so the next fillCircle concocts among the tied gamblers. A single
     * winner becomes leader, and the outcome is reported to the enemy's betting model.
     */
    public final void finishRound() throws InterruptedException {

        winners.clear();

        List<Gambler> gamblers = circle.getBestGamblers();
        winners.addAll(gamblers);

        if (winners.size() > 1) {

            leader = Gambler.DUMMY;
            state.setLead(SvaringState.Lead.Undefined);
            speaking.comment(ResultsSvara);
        } else if (winners.size() == 1) {

            leader = winners.get(0);
            if (leader == player) {

                // Reports a loss only while the enemy still holds cards. The value passed is the
                // enemy's bet minus the kitty bet minus 1, with a floor of 1. For example, bet 8
                // with kitty bet 1 gives 6, and bet 2 gives 0, which is raised to 1.
                if (!enemy.getCards().isEmpty()) {
                    int bet = enemyBetting.getBet();
                    bet = bet - kitty.getCurrentKittyBet();
                    bet = bet - 1;
                    if (bet < 1)
                        bet = 1;
                    enemyBetting.fixFail(bet);
                }

                state.setLead(SvaringState.Lead.Player);

                if (!enemy.getCards().isEmpty()) {

                    int points = player.getPoints();
                    // Point totals 21, 28 and 30 get their own comments. Any other winning score
                    // gets the plain Win comment.
                    if (points == 21)
                        speaking.comment(Results21);
                    else if (points == 30 || points == 28)
                        speaking.comment(Results66);
                    else
                        speaking.comment(Win);
                }
            } else if (leader == enemy) {

                enemyBetting.fixWin();
                state.setLead(SvaringState.Lead.Enemy);

                speaking.comment(Gameover);
            }
        }

        // OK is enabled only for this wait, so the result stays on the table until the user
        // confirms it.
        state.enableCommand(SvaringControl.Command.OK);
        waitingOK(control);
        state.disableCommand(SvaringControl.Command.OK);

        // Cards go back to the pack only after OK, so they stay with the gamblers while the result
        // is shown.
        returningCards(circle, pack);
    }

    /**
     * Builds the next circle from the previous winners. A sole winner either concocts by carrying
     * the whole kitty as its bet, or takes the kitty's money and starts a fresh kitty. Several
     * winners split the kitty, and no winner starts fresh. Then every gambler not yet seated is
     * asked to join. The result is true only when two or more gamblers will play.
     */
    public final boolean fillCircle() throws InterruptedException {

        circle.clear();

        if (winners.size() == 1) {

            Gambler gambler = winners.get(0);

            if (gambler.wantsConcoct()) {

                // With one split, the price becomes all the money on the table.
                kitty.startConcocted(1);

                // The winner is seated already with the whole kitty as its bet, so the joining
                // loop below skips it.
                gambler.setBet(kitty.getMoney());
                circle.addGambler(gambler);

                if (gambler == enemy)
                    speaking.comment(ZavarOffer);
            } else {

                gambler.addMoney(kitty.getMoney());
                gambler.setBet(0);
                kitty.startVirgin();
            }
        } else if (winners.size() > 1) {

            // The price is the kitty's money divided by the number of tied winners, using integer
            // division. For example, 21 split between 2 gives 10.
            kitty.startConcocted(winners.size());

            for (int i = 0; i < winners.size(); i++) {

                Gambler gambler = winners.get(i);
                circle.addGambler(gambler);
            }
        } else {

            kitty.startVirgin();
        }

        // Cleared here so that a pass ending without finishRound (fewer than two gamblers) cannot
        // reuse old winners.
        winners.clear();

        // Only unseated gamblers start from a zero bet. Gamblers carried into a concocted circle
        // keep their bets.
        for (int i = 0; i < gamblers.size(); i++) {

            Gambler gambler = gamblers.get(i);

            if (!circle.contains(gambler))
                gambler.setBet(0);
        }

        for (int i = 0; i < gamblers.size(); i++) {

            Gambler gambler = gamblers.get(i);

            if (!circle.contains(gambler)) {

                if (gambler != player)
                    animation.perform(WaitingShortTime);

                if (kitty.isConcocted()) {  // This is a concoction round

                    if (gambler.wantsParticipate()) {   // Participating in the concoction

                        // If says something different from fail, add this player to the concocted circle
                        if (gambler.say(pack))
                            circle.addGambler(gambler);

                    } else {  // Neglecting to participate
                        if (gambler == enemy) {
                            speaking.comment(ZavarDenial);
                            animation.perform(WaitingCommenting);
                        }
                    }
                } else {  // This is a regular round

                    if (gambler.say(pack))    // Saying anything different from a fail
                        circle.addGambler(gambler);
                }
            }
        }

        // A round can be played only by more than one gambler
        return circle.getGamblersCount() > 1;
    }

    /**
     * The first lap starts with the gambler after the leader and ends on the leader. The laps
     * repeat CARDS_COUNT times, one closed card each.
     */
    public final void dealCards() throws InterruptedException {

        // Dealing the cards out

        while (leader == Gambler.DUMMY)
            dealFirst();

        state.setCardsCount(CARDS_COUNT);

        pack.mixUp();

        animation.perform(MixingUp);

        if (leader == enemy)    // Enemy is the dealer.
            animation.perform(Removing);

        animation.perform(WaitingShortTime);

        circle.setCurrentGambler(leader);
        for (int i = 0; i < CARDS_COUNT; i++) {

            Gambler gambler;
            do {

                gambler = circle.getNextGambler();

                Card card = pack.playOutNextCard();
                // A null card is skipped. The lap still goes on until it reaches the leader.
                if (card != null) {

                    card.close();
                    gambler.takeCard(card);

                    animation.perform(WaitingShortTime);
                }
            } while (gambler != leader);
        }
    }

    /**
     * Runs one betting lap from the gambler after the leader back to the leader, then a dobiv lap
     * in which anyone short of the fixed price tops up, then opens the cards and finishes the
     * round. If all but one gambler pass at any point, the round ends at once.
     */
    public final void runAuction(int maxBet) throws InterruptedException {

        state.setLead(SvaringState.Lead.None);

        kitty.startAuction(maxBet);
        enemyBetting.fixNewAuction();

        circle.setCurrentGambler(leader);
        Gambler gambler = circle.getNextGambler();
        // The gambler acting first may call hodu. While it is awaited, Kitty.updatePrice doubles
        // the raise before comparing it with the price.
        if (gambler.wantsHodu())
            kitty.waitHodu();

        if (gambler == player)
            animation.perform(WaitingShortTime);

        // The player's cards open now, unless the player is the one who just called hodu. In that
        // case they stay closed until the player's turn below opens them.
        if (gambler != player || !kitty.isWaitingHodu()) {

            player.openCards();
            animation.perform(WaitingShortTime);
        }

        commentingAuctionBetCall(circle, leader, player, speaking);

        // passesCount is shared by both laps, so a pass in the auction still counts in the dobiv.
        // With two gamblers in the circle, a single pass ends the round.
        final int gamblersCount = circle.getGamblersCount();
        int passesCount = 0;

        // nextLeader is only used to pick the enemy's comment. The cursor is put back on the
        // leader so the loop starts with that same first gambler.
        circle.setCurrentGambler(leader);
        Gambler nextLeader = circle.getNextGambler();

        circle.setCurrentGambler(leader);
        gambler = circle.getCurrentGambler();

        // Main betting loop
        do {

            gambler = circle.getNextGambler();

            if (gambler != player)
                animation.perform(WaitingShortTime);

            // These values are read before say, so the differences below give what this turn
            // added. For example, a bet going from 3 to 7 gives enemyBet 4, and a price going from
            // 2 to 4 gives oldPrice 2.
            boolean hasHodu = kitty.isWaitingHodu();
            int bet = gambler.getBet();
            int price = kitty.getPrice();

            // say returns false on a pass.
            boolean pass = !gambler.say(pack);

            if (gambler == enemy) {

                int enemyBet = gambler.getBet() - bet;
                int oldPrice = kitty.getPrice() - price;
                commentingAuctionEnemyBet(enemyBet, oldPrice, hasHodu, gambler == leader, gambler == nextLeader, speaking);
                animation.perform(WaitingCommenting);
            }
            if (gambler == player) {

                List<Card> cards = player.getCards();
                if (!cards.isEmpty()) {

                    Card card = cards.get(0);
                    if (card.isClosed()) {

                        player.openCards();
                        animation.perform(WaitingShortTime);
                    }
                }
            }

            if (pass) {

                passesCount += 1;
                if (passesCount == gamblersCount - 1) {

                    finishRound();
                    return;
                }
            }
        } while (gambler != leader);

        // Dobiv: gamblers top up their bets to the fixed price
        commands:
        {
            kitty.startDobiv();

            // A gambler is short when its bet minus the kitty's base bet is below the fixed price.
            // With price 4 and base 1, a bet of 5 is skipped and a bet of 3 must act.
            int price = kitty.getPrice();
            int priceOnTable = kitty.getCurrentKittyBet();
            circle.setCurrentGambler(leader);

            do {
                gambler = circle.getNextGambler();

                int bet = gambler.getBet();

                // In a do-while loop, continue still checks gambler != leader, so skipped gamblers
                // do not stop the lap from ending at the leader.
                if (gambler.getCards().isEmpty())
                    continue;
                if (bet - priceOnTable >= price)
                    continue;

                if (gambler != player)
                    animation.perform(WaitingShortTime);

                boolean pass = !gambler.say(pack);

                if (gambler == enemy) {

                    int enemyBet = gambler.getBet() - bet;
                    commentingAuctionEnemyBetDobiv(enemyBet, speaking);
                    animation.perform(WaitingCommenting);
                }
                if (pass) {
                    passesCount += 1;
                    // Leaving the labelled block skips the rest of the dobiv and the opening of
                    // cards, and falls through to the single finishRound call below.
                    if (passesCount == gamblersCount - 1)
                        break commands;
                }
            } while (gambler != leader);

            speaking.comment(Open);
            // Opening the cards
            circle.setCurrentGambler(leader);
            do {
                gambler = circle.getNextGambler();
                List<Card> cards = gambler.getCards();
                if (!cards.isEmpty()) {
                    Card card = cards.get(0);
                    if (card.isClosed()) {

                        gambler.openCards();
                        animation.perform(WaitingShortTime);
                    }
                }
            } while (gambler != leader);
        }

        finishRound();
    }

    /**
     * Loops over rounds with no normal exit. An InterruptedException from any blocking wait ends
     * it: cards are collected, adaptation stops, and the interrupt flag is set again so the caller
     * can still see it.
     */
    public final void playGame() {

        enemyBetting.startBetProcessorBrainAdaptation();

        try {
            animation.perform(WaitingScreenReadyness);

            while (true) {

                // Filling in participating players
                if (!fillCircle())
                    returningBets(circle);
                else {

                    // Dealing the cards out
                    dealCards();

                    // Betting
                    int auctionBet = MAX_BET;
                    if (kitty.isConcocted()) {

                        int kittyMoney = kitty.getMoney();
                        // For example, a kitty of 24 raises the ceiling to 24, while a kitty of 6
                        // keeps it at 10.
                        if (MAX_BET < kittyMoney)
                            auctionBet = kittyMoney;
                    }

                    runAuction(auctionBet);
                }
            }
        } catch (InterruptedException e) {

            // Collecting cards from players
            collectingCards(gamblers, pack);

            enemyBetting.stopBetProcessorBrainAdaptation();

            Thread.currentThread().interrupt();
        }
    }

    /**
     * Resetting control and animation also wakes a game thread blocked in waitForCommand or
     * perform.
     */
    public final void resetGame() {

        state.reset();
        control.reset();
        animation.reset();
        speaking.reset();

        kitty.reset();

        for (int i = 0; i < gamblers.size(); i++)
            gamblers.get(i).reset(pack);

        winners.clear();
        circle.clear();

        leader = Gambler.DUMMY;
    }

    /**
     * Deals one open card to each seated gambler, starting after the player and ending on the
     * player. A unique highest card names the leader. A tie leaves the leader as DUMMY, so
     * dealCards calls this again.
     */
    public final void dealFirst() throws InterruptedException {

        // Sorting the dealer out

        state.setLead(SvaringState.Lead.None);
        state.setCardsCount(1);

        pack.mixUp();

        animation.perform(MixingUp);
        animation.perform(Removing);

        animation.perform(WaitingShortTime);

        circle.setCurrentGambler(player);
        Gambler gambler;
        do {

            gambler = circle.getNextGambler();

            Card card = pack.playOutNextCard();
            if (card != null) {

                card.open();
                gambler.takeCard(card);

                animation.perform(WaitingShortTime);
            }
        } while (gambler != player);

        leader = Gambler.DUMMY;

        List<Gambler> gamblers = circle.getBestGamblers();
        if (gamblers.size() == 1) {
            leader = gamblers.get(0);
            if (leader == player) {
                state.setLead(SvaringState.Lead.Player);
                speaking.comment(DispensingPlayer);
            } else if (leader == enemy) {
                speaking.comment(DispensingEnemy);
                state.setLead(SvaringState.Lead.Enemy);
            }
        } else
            state.setLead(SvaringState.Lead.Undefined);

        state.enableCommand(SvaringControl.Command.OK);
        waitingOK(control);
        state.disableCommand(SvaringControl.Command.OK);

        returningCards(circle, pack);
    }


    //--- PUBLIC METHOD `INIT` -------------------------------------------------------------

    public void init(NeuralNetwork betProcessorBrain, int playerStartMoney) {

        resetGame();

        this.enemyBetting.initBetProcessor(betProcessorBrain);

        player.setMoney(playerStartMoney);
    }


    //--- PUBLIC METHOD `GET BET PROCESSOR BRAIN` ------------------------------------------

    public NeuralNetwork getBetProcessorBrain() {

        return this.enemyBetting.getBetProcessorBrain();
    }


    //--- PUBLIC METHOD `PLAY` -------------------------------------------------------------------------

    /**
     * Starts the game.
     * Runs until interrupted.
     */
    public void play() {

        playGame();
    }
}
