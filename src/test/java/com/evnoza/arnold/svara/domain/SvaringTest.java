/*
 * Plays the Svara game's domain layer without screens through Table, which is built from a brain
 * name and a seed. Tests queue card orders in its decks, send commands, wait for the next offer
 * and read its state, comments and animation instructions. The checks cover the ante and dealer
 * draw, a dobiv to the opening and scoring, hodu, an enemy pass, a zavar joined with vvarit,
 * resets that wake blocked threads, and the manager's prepare, launch, skip and play cycle. skip()
 * ends any table's game after each test.
 */
package com.evnoza.arnold.svara.domain;

import static com.evnoza.arnold.svara.domain.SvaringControl.Command.*;
import static com.evnoza.arnold.svara.domain.SvaringSpeaking.Comment.*;
import static org.junit.Assert.*;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;

import org.junit.After;
import org.junit.Test;

import java.util.EnumSet;
import java.util.Set;

public class SvaringTest {

    // Card indices: value (Ace..Six) * 4 + suit (Clubs, Spades, Hearts, Diamonds).
    static final int ACE_CLUBS = 0, ACE_SPADES = 1, KING_CLUBS = 4, NINE_SPADES = 21, EIGHT_DIAMONDS = 27,
            SEVEN_HEARTS = 30, SIX_SPADES = 33;
    /**
     * The dealer draw, enemy first: the ace of spades beats the player's seven.
     */
    static final int[] ENEMY_LEADS = {ACE_SPADES, SEVEN_HEARTS};
    /**
     * Dealt player, enemy, player, enemy: 21 for the player, 9 for the enemy.
     */
    static final int[] PLAYER_21 = {ACE_CLUBS, NINE_SPADES, KING_CLUBS, EIGHT_DIAMONDS};

    /**
     * Set by each table test so skip() can end its game; the reset and manager tests leave it
     * null.
     */
    Table table;

    @After
    public void skip() {
        if (table != null)
            table.manager.skipSvaring();
    }

    @Test
    public void anteAndDealerDraw() throws Exception {
        // Offers before the ante include the bet buttons and OK but not Pass.
        table = new Table("melancholiac", 1);
        Set<SvaringControl.Command> offered = table.waitCommand();
        assertTrue(offered.containsAll(EnumSet.of(Bet1, Bet2, Bet5, Bet10, OK)));
        assertFalse(offered.contains(SvaringControl.Command.Pass));
        table.decks.add(ENEMY_LEADS);
        // This bare OK, sent before any bet, is why WrongsUnbet01 is expected among the comments.
        table.send(OK);
        table.send(Bet1, OK);

        assertEquals(EnumSet.of(OK), table.waitCommand());
        SvaringState state = table.state;
        assertTrue(table.comments.contains(WrongsUnbet01));
        // Each side antes one coin, so the purse drops from 300 to 299 and the kitty price is 1;
        // the ace of spades wins the draw, so the enemy leads.
        assertEquals(299, state.getPlayerMoney());
        assertEquals(1, state.getPlayerBet());
        assertEquals(1, state.getEnemyBet());
        assertEquals(1, state.getKittyPrice());
        assertEquals(SvaringState.Lead.Enemy, state.getLead());
        assertEquals(1, state.getMaxCardsCount());
        assertFalse(state.getEnemyCards().get(0).isClosed());
        assertTrue(table.comments.contains(DispensingEnemy));

        // Cleared so the first two instructions below come from this deal alone.
        table.instructions.clear();
        table.send(OK);
        // The enemy deals two closed cards each, and the player is asked for a hodu first.
        assertEquals(EnumSet.of(Hodu, Skip), table.waitCommand());
        assertEquals(SvaringAnimation.Instruction.MixingUp, table.instructions.get(0));
        assertEquals(SvaringAnimation.Instruction.Removing, table.instructions.get(1));
        assertEquals(2, state.getMaxCardsCount());
        assertEquals(2, state.getPlayerCards().size());
        assertTrue(state.getPlayerCards().get(0).isClosed());
    }

    /**
     * Starts a table, queues the dealer draw and then the deal, and antes and confirms twice,
     * which leaves the test at the Hodu question.
     */
    void toAuction(String brain, long seed, int[] cards) throws Exception {
        table = new Table(brain, seed);
        table.decks.add(ENEMY_LEADS);
        table.decks.add(cards);
        table.send(Bet1, OK, OK);
    }

    @Test
    public void roundWithDobivToOpeningAndScoring() throws Exception {
        toAuction("choleric", 2, PLAYER_21);
        table.send(Skip);
        assertTrue(table.waitCommand().contains(SvaringControl.Command.Pass));
        table.send(Bet2, OK);
        assertEquals(2, table.state.getKittyPrice());

        // The bold enemy raises: the dobiv asks the player for exactly the difference.
        assertTrue(table.waitCommand().contains(SvaringControl.Command.Pass));
        // shortfall is what the player owes to match the enemy; more than one coin shows the enemy
        // raised past the player's 2.
        int shortfall = table.state.getEnemyBet() - table.state.getPlayerBet();
        assertTrue(shortfall > 1);
        table.send(OK);
        // OK followed by exactly the shortfall is the dobiv.
        table.pay(shortfall);

        assertEquals(EnumSet.of(OK), table.waitCommand());
        SvaringState state = table.state;
        assertTrue(table.comments.contains(Open));
        assertTrue(table.comments.contains(Results21));
        assertTrue(table.comments.contains(WrongsArrear));
        // 21 beats the enemy's 9 at the opening, so the player leads and the enemy's second card
        // is shown.
        assertEquals(SvaringState.Lead.Player, state.getLead());
        assertFalse(state.getEnemyCards().get(1).isClosed());
        int stake = state.getPlayerBet(), enemyStake = state.getEnemyBet();
        assertEquals(stake, enemyStake);

        table.send(OK);
        assertEquals(EnumSet.of(Zavar, Skip), table.waitCommand());
        table.send(Skip);
        table.waitCommand();
        // The win nets the enemy's stake over the starting 300: with stakes of 5 each, the purse
        // ends at 305.
        assertEquals(300 + enemyStake, state.getPlayerMoney());
    }

    @Test
    public void hoduKeepsThePlayersCardsClosedAndDoublesThePrice() throws Exception {
        toAuction("melancholiac", 3, PLAYER_21);
        // Hodu, sent instead of Skip, keeps the player's cards closed through the bets.
        table.send(Hodu);
        table.waitCommand();
        for (Card card : table.state.getPlayerCards())
            assertTrue(card.isClosed());
        table.send(Bet1, OK);
        table.waitCommand();
        // A single coin after Hodu draws WrongsArrear01; Bet2 then brings the kitty price to 6 and
        // opens the player's first card.
        assertTrue(table.comments.contains(WrongsArrear01));
        table.send(Bet2, OK);
        table.waitCommand();
        assertEquals(6, table.state.getKittyPrice());
        assertFalse(table.state.getPlayerCards().get(0).isClosed());
    }

    @Test
    public void enemyPassesOnBadCards() throws Exception {
        table = new Table("melancholiac", 4);
        // The player is dealt the ace and king of clubs and the enemy the seven of hearts and six
        // of spades, so the enemy's cards are weak.
        int[] badForEnemy = {ACE_CLUBS, SEVEN_HEARTS, KING_CLUBS, SIX_SPADES};
        // The brain may still bet on, so up to 20 seeded rounds are played until it passes.
        for (int round = 0; round < 20 && !table.comments.contains(SvaringSpeaking.Comment.Pass); round++) {
            int money = table.state.getPlayerMoney();
            table.decks.add(ENEMY_LEADS);
            table.decks.add(badForEnemy);
            // Each round antes and confirms, confirms the draw, skips the hodu, and bets one coin
            // and confirms.
            table.send(Bet1, OK, OK, Skip, Bet1, OK);
            Set<SvaringControl.Command> offered = table.waitCommand();
            if (table.comments.contains(SvaringSpeaking.Comment.Pass)) {
                assertEquals(EnumSet.of(OK), offered);
                assertEquals(SvaringState.Lead.Player, table.state.getLead());
                assertTrue(table.state.getEnemyCards().isEmpty());
                assertFalse(table.comments.contains(Open));
                table.send(OK, Skip);
                table.waitCommand();
                // After the enemy's pass, the player ends one coin ahead of the round's start.
                assertEquals(money + 1, table.state.getPlayerMoney());
                return;
            }
            // The enemy went on: the player tops up in the dobiv, and wins at the opening.
            if (offered.contains(SvaringControl.Command.Pass))
                table.pay(table.state.getEnemyBet() - table.state.getPlayerBet());
            table.send(OK, Skip);
        }
        fail("The enemy never passed");
    }

    @Test
    public void zavarJoinedWithVvarit() throws Exception {
        table = new Table("choleric", 5);
        for (int round = 0; round < 20; round++) {
            table.decks.add(ENEMY_LEADS);
            // Each round the player passes after the hodu, and rounds repeat until the choleric
            // brain offers a zavar.
            table.send(Bet1, OK, OK, Skip, SvaringControl.Command.Pass, OK);
            if (table.waitCommand().contains(Vvarit)) {
                assertTrue(table.comments.contains(Gameover));
                assertTrue(table.comments.contains(ZavarOffer));
                // The zavar pot equals both the enemy's bet and the kitty price; joining with
                // Vvarit costs the player that pot and deals two cards.
                int pot = table.state.getEnemyBet();
                assertEquals(pot, table.state.getKittyPrice());
                table.send(Vvarit);
                table.pay(pot);
                table.waitCommand();
                assertEquals(pot, table.state.getPlayerBet());
                assertEquals(2, table.state.getPlayerCards().size());
                return;
            }
        }
        fail("The enemy never offered a zavar");
    }

    @Test
    public void resetWakesTheWaitingGameThread() throws Exception {
        SvaringAnimation animation = new SvaringAnimation();
        SvaringControl control = new SvaringControl();
        Thread animating = new Thread(() -> {
            try {
                animation.perform(SvaringAnimation.Instruction.MixingUp);
            } catch (InterruptedException e) {
            }
        });
        Thread commanding = new Thread(() -> {
            try {
                control.waitForCommand();
            } catch (InterruptedException e) {
            }
        });
        for (Thread thread : new Thread[]{animating, commanding}) {
            // Daemon threads cannot keep the test JVM alive if a reset fails to wake them.
            thread.setDaemon(true);
            thread.start();
        }
        // Both loops wait until each thread is really blocked: the animation active, and the
        // control accepting, read under the control's monitor.
        while (!animation.isActive_())
            Thread.sleep(5);
        for (boolean accepting = false; !accepting; Thread.sleep(5))
            synchronized (control) {
                accepting = control.accepting;
            }
        animation.reset();
        control.reset();
        // Each join waits at most five seconds, so a thread left blocked fails the assertion
        // instead of hanging the test.
        animating.join(5000);
        commanding.join(5000);
        assertFalse(animating.isAlive() || commanding.isAlive());
    }

    @Test
    public void managerPreparesLaunchesSkipsAndPlays() throws Exception {
        NeuralNetwork brain = Table.brain("sanguine");
        SvaringManager manager = new SvaringManager();
        assertFalse(manager.shouldActive());
        // prepare readies a game with a purse of 300 without starting it.
        manager.prepare(brain, 300);
        assertTrue(manager.shouldActive() && manager.isPlaying() && !manager.isSvaring());
        manager.launchSvaring();
        assertTrue(manager.isSvaring());
        Svaring game = manager.svaring;
        // play on a running game keeps the same game and ignores the new purse of 100.
        manager.play(brain, 100);
        assertSame(game, manager.svaring);
        assertEquals(300, manager.getSvaringState().getPlayerMoney());
        assertNotNull(manager.getSvaringBetProcessorBrain());

        Thread thread = manager.thread;
        // Skipping ends the game thread, clears every flag and returns all 36 cards to the pack.
        manager.skipSvaring();
        assertFalse(thread.isAlive());
        assertFalse(manager.isSvaring() || manager.isPlaying() || manager.shouldActive());
        assertEquals(36, game.pack.cards.size());

        // After a skip, play prepares a fresh game with the new purse of 299 and no lead yet, not
        // yet started.
        manager.play(brain, 299);
        assertTrue(manager.shouldActive() && !manager.isSvaring());
        assertEquals(299, manager.getSvaringState().getPlayerMoney());
        assertEquals(SvaringState.Lead.None, manager.getSvaringState().getLead());
        manager.skipSvaring();
    }
}
