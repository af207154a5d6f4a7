/*
 * Holds the table state of one card game, which the game thread writes and the screens poll: the
 * lead, the counts and prices, both bets, the money, both hands and the commands offered. Every
 * method locks the instance, so a setter never interleaves with a read-and-clear. A setter raises
 * a change flag only when the value differs, and the flag stays raised until its reader takes it,
 * so a screen polls is...Changed() and then calls the getter. Hands and command sets leave as
 * copies, so a caller can iterate them without holding the lock.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * What the game thread publishes and the screens read each frame. Each is...Changed() flag and
 * each set of activated or deactivated commands is cleared by its read; the cards added since the
 * last read are handed out once too.
 */
public class SvaringState {

    /**
     * None is the value that reset sets; the other values arrive only through setLead.
     */
    public enum Lead {

        None,
        Undefined,
        Player,
        Enemy
    }


    /**
     * These fields are public, but writing them directly skips both the lock and the change flags,
     * so the setters are the way in.
     */
    public Lead lead;
    /**
     * cardsCount is what getMaxCardsCount returns, and kittyPrice is written by setPrice.
     */
    public int cardsCount, kittyPrice, playerBet, enemyBet, playerMoney;
    public boolean leadChanged, cardsCountChanged, kittyPriceChanged, playerBetChanged, enemyBetChanged, playerMoneyChanged;

    /**
     * The full hand, and the cards added since the last getPlayerCardsAdded; setPlayerCards
     * empties the second list.
     */
    public final List<Card> playerCards = new ArrayList<Card>(), playerCardsAdded = new ArrayList<Card>();
    public final List<Card> enemyCards = new ArrayList<Card>(), enemyCardsAdded = new ArrayList<Card>();
    public boolean playerCardsChanged, enemyCardsChanged;

    /**
     * The commands currently offered; the two sets below hold only what changed since their last
     * read, and no command sits in both, because show and hide each remove it from the other set.
     */
    public final Set<SvaringControl.Command> activeCommands = EnumSet.noneOf(SvaringControl.Command.class);
    public final Set<SvaringControl.Command> activatedCommands = EnumSet.noneOf(SvaringControl.Command.class);
    public final Set<SvaringControl.Command> deactivatedCommands = EnumSet.noneOf(SvaringControl.Command.class);


    public SvaringState() {

        // Starting through reset raises every flag, so a screen's first poll draws everything.
        reset();
    }

    /**
     * Empties the hands and the offered commands and raises every flag, so that a panel still
     * showing the last game redraws.
     */
    public void reset() {

        synchronized (this) {

            lead = Lead.None;
            cardsCount = kittyPrice = playerBet = enemyBet = playerMoney = 0;
            leadChanged = cardsCountChanged = kittyPriceChanged = playerBetChanged = enemyBetChanged = playerMoneyChanged = true;
            playerCards.clear();
            playerCardsAdded.clear();
            enemyCards.clear();
            enemyCardsAdded.clear();
            playerCardsChanged = enemyCardsChanged = true;
            // Active commands are copied into the deactivated set before it is cleared; the other
            // order would lose them, and a screen would keep showing buttons from the last game.
            deactivatedCommands.addAll(activeCommands);
            activeCommands.clear();
            activatedCommands.clear();
        }
    }

    //--- Written by the game ---------------------------------------------------------------

    public void setLead(Lead lead) {

        synchronized (this) {

            // The |= keeps an unread flag raised: setting Player and then None again before a read
            // still reports a change, even though the value is back where it was.
            leadChanged |= this.lead != lead;
            this.lead = lead;
        }
    }

    public void setCardsCount(int count) {

        synchronized (this) {

            cardsCountChanged |= cardsCount != count;
            cardsCount = count;
        }
    }

    public void setPrice(int price) {

        synchronized (this) {

            kittyPriceChanged |= kittyPrice != price;
            kittyPrice = price;
        }
    }

    public void setPlayerBet(int bet) {

        synchronized (this) {

            playerBetChanged |= playerBet != bet;
            playerBet = bet;
        }
    }

    public void setEnemyBet(int bet) {

        synchronized (this) {

            enemyBetChanged |= enemyBet != bet;
            enemyBet = bet;
        }
    }

    public void setPlayerMoney(int money) {

        synchronized (this) {

            playerMoneyChanged |= playerMoney != money;
            playerMoney = money;
        }
    }

    /**
     * Adding does not raise playerCardsChanged; a reader learns of new cards only from
     * getPlayerCardsAdded, so two adds leave a list of two there.
     */
    public void addPlayerCard(Card card) {

        synchronized (this) {

            playerCards.add(card);
            playerCardsAdded.add(card);
        }
    }

    /**
     * The list is copied: the game keeps changing its own.
     */
    public void setPlayerCards(List<Card> cards) {

        synchronized (this) {

            playerCards.clear();
            playerCards.addAll(cards);
            // Pending additions are dropped because the raised flag already tells readers to take
            // the whole hand.
            playerCardsAdded.clear();
            playerCardsChanged = true;
        }
    }

    public void addEnemyCard(Card card) {

        synchronized (this) {

            enemyCards.add(card);
            enemyCardsAdded.add(card);
        }
    }

    public void setEnemyCards(List<Card> cards) {

        synchronized (this) {

            enemyCards.clear();
            enemyCards.addAll(cards);
            enemyCardsAdded.clear();
            enemyCardsChanged = true;
        }
    }

    /**
     * Shows a command to the player; the last of show and hide wins.
     */
    public void showCommand(SvaringControl.Command command) {

        synchronized (this) {

            activeCommands.add(command);
            activatedCommands.add(command);
            // Showing and then hiding before a read leaves the command only in
            // deactivatedCommands, so the screen sees a single net change.
            deactivatedCommands.remove(command);
        }
    }

    public void hideCommand(SvaringControl.Command command) {

        synchronized (this) {

            activeCommands.remove(command);
            deactivatedCommands.add(command);
            activatedCommands.remove(command);
        }
    }

    /**
     * Enable and disable behave exactly like show and hide.
     */
    public void enableCommand(SvaringControl.Command command) {

        showCommand(command);
    }

    public void disableCommand(SvaringControl.Command command) {

        hideCommand(command);
    }

    //--- Read by the screens ---------------------------------------------------------------

    public Lead getLead() {

        synchronized (this) {

            return lead;
        }
    }

    public boolean isLeadChanged() {

        synchronized (this) {

            // The value is read and cleared under one lock, so a setter cannot slip in between and
            // have its change lost.
            boolean changed = leadChanged;
            leadChanged = false;
            return changed;
        }
    }

    public int getMaxCardsCount() {

        synchronized (this) {

            return cardsCount;
        }
    }

    public boolean isMaxCardsCountChanged() {

        synchronized (this) {

            boolean changed = cardsCountChanged;
            cardsCountChanged = false;
            return changed;
        }
    }

    public int getKittyPrice() {

        synchronized (this) {

            return kittyPrice;
        }
    }

    public boolean isKittyPriceChanged() {

        synchronized (this) {

            boolean changed = kittyPriceChanged;
            kittyPriceChanged = false;
            return changed;
        }
    }

    public int getPlayerBet() {

        synchronized (this) {

            return playerBet;
        }
    }

    public boolean isPlayerBetChanged() {

        synchronized (this) {

            boolean changed = playerBetChanged;
            playerBetChanged = false;
            return changed;
        }
    }

    public int getEnemyBet() {

        synchronized (this) {

            return enemyBet;
        }
    }

    public boolean isEnemyBetChanged() {

        synchronized (this) {

            boolean changed = enemyBetChanged;
            enemyBetChanged = false;
            return changed;
        }
    }

    public int getPlayerMoney() {

        synchronized (this) {

            return playerMoney;
        }
    }

    public boolean isPlayerMoneyChanged() {

        synchronized (this) {

            boolean changed = playerMoneyChanged;
            playerMoneyChanged = false;
            return changed;
        }
    }

    public List<Card> getPlayerCards() {

        synchronized (this) {

            // A copy, so later adds from the game thread cannot disturb a screen that is
            // iterating.
            return new ArrayList<Card>(playerCards);
        }
    }

    public boolean isPlayerCardsChanged() {

        synchronized (this) {

            boolean changed = playerCardsChanged;
            playerCardsChanged = false;
            return changed;
        }
    }

    public List<Card> getPlayerCardsAdded() {

        synchronized (this) {

            // The list is copied and then cleared, so each card is handed out once; a second call
            // with no adds in between returns an empty list.
            List<Card> added = new ArrayList<Card>(playerCardsAdded);
            playerCardsAdded.clear();
            return added;
        }
    }

    public List<Card> getEnemyCards() {

        synchronized (this) {

            return new ArrayList<Card>(enemyCards);
        }
    }

    public boolean isEnemyCardsChanged() {

        synchronized (this) {

            boolean changed = enemyCardsChanged;
            enemyCardsChanged = false;
            return changed;
        }
    }

    public List<Card> getEnemyCardsAdded() {

        synchronized (this) {

            List<Card> added = new ArrayList<Card>(enemyCardsAdded);
            enemyCardsAdded.clear();
            return added;
        }
    }

    public Set<SvaringControl.Command> getActiveCommands() {

        synchronized (this) {

            // copyOf also works on an empty set because the field is itself an EnumSet; given an
            // empty collection of any other kind, copyOf would throw.
            return EnumSet.copyOf(activeCommands);
        }
    }

    public Set<SvaringControl.Command> getActivatedCommands() {

        synchronized (this) {

            Set<SvaringControl.Command> commands = EnumSet.copyOf(activatedCommands);
            activatedCommands.clear();
            return commands;
        }
    }

    public Set<SvaringControl.Command> getDeactivatedCommands() {

        synchronized (this) {

            Set<SvaringControl.Command> commands = EnumSet.copyOf(deactivatedCommands);
            deactivatedCommands.clear();
            return commands;
        }
    }
}
