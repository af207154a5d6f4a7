/*
 * Drives a Svaring game on its own thread for tests. The constructor seeds both random sources and
 * launches the game. waitCommand then acknowledges each animation instruction, stacks a queued
 * deck at each shuffle and collects comments until the control accepts. send and pay call it
 * before every command, so a deck must be queued before the shuffle it is meant for is reached.
 */
package com.evnoza.arnold.svara.domain;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.neuralnetworks.perceptrons.MultilayerPerceptron;
import com.evnoza.arnold.svara.betprocessing.BetProcessor;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;

/**
 * Plays the screens' part against a real game on its own thread: it answers the animation's
 * waits, stacks the deck at each shuffle, collects the comments and sends the player's commands.
 */
public class Table {

    public final SvaringManager manager = new SvaringManager();
    public final SvaringState state = manager.getSvaringState();
    public final SvaringControl control = manager.getSvaringControl();
    public final List<SvaringSpeaking.Comment> comments = new ArrayList<>();
    public final List<SvaringAnimation.Instruction> instructions = new ArrayList<>();
    /**
     * Card indices put on top of the pack at each coming shuffle, in order.
     */
    public final Deque<int[]> decks = new ArrayDeque<>();
    public final Svaring svaring;

    /**
     * The relative path resolves against the working directory, so the tests must run from the
     * folder that holds src.
     */
    public static NeuralNetwork brain(String name) throws IOException {
        return MultilayerPerceptron.create(new FileInputStream("src/main/res/raw/" + name));
    }

    public Table(String brainName, long seed) throws IOException {
        // Both are seeded before prepare and launch, so the game's draws come from this seed.
        CardsPack.RANDOM.setSeed(seed);
        BetProcessor.random.setSeed(seed);
        manager.prepare(brain(brainName), 300);
        svaring = manager.svaring;
        manager.launchSvaring();
    }

    /**
     * Runs the game until it waits for a command; returns the commands offered.
     */
    public Set<SvaringControl.Command> waitCommand() throws InterruptedException {
        // Twenty seconds of wall time; past that, the wait fails with an AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean accepting;
            synchronized (control) {
                // This is read before the drain below, so one last pass of instructions and
                // comments still runs after accepting is seen.
                accepting = control.accepting;
            }
            SvaringAnimation.Instruction instruction = manager.getSvaringAnimation().extractInstruction();
            if (instruction != SvaringAnimation.Instruction.None) {
                instructions.add(instruction);
                // Each shuffle takes the oldest queued deck, and the pack is changed before done()
                // is called.
                if (instruction == SvaringAnimation.Instruction.MixingUp && !decks.isEmpty())
                    stack(decks.poll());
                manager.getSvaringAnimation().done();
            }
            for (SvaringSpeaking.Comment c; (c = manager.getSvaringSpeaking().getComment()) != null; )
                comments.add(c);
            if (accepting)
                return state.getActiveCommands();
            Thread.sleep(1);
        }
        throw new AssertionError("The game waits for no command");
    }

    public void send(SvaringControl.Command... commands) throws InterruptedException {
        // The offered set is not checked: every command is added once the game accepts.
        for (SvaringControl.Command command : commands) {
            waitCommand();
            control.addCommand(command);
        }
    }

    /**
     * Pays an amount in coins of 10, 5, 2 and 1, then OK.
     */
    public void pay(int amount) throws InterruptedException {
        // Largest coin first: 18 sends Bet10, Bet5, Bet2, Bet1 and then OK; an amount of zero or
        // less sends OK alone.
        int[] coins = {10, 5, 2, 1};
        SvaringControl.Command[] bets = {SvaringControl.Command.Bet10, SvaringControl.Command.Bet5,
                SvaringControl.Command.Bet2, SvaringControl.Command.Bet1};
        for (int i = 0; i < coins.length; i++)
            for (; amount >= coins[i]; amount -= coins[i])
                send(bets[i]);
        send(SvaringControl.Command.OK);
    }

    public void stack(int[] indices) {
        List<Card> cards = svaring.pack.cards;
        // Goes from the last index to the first and moves each match to the front, so {a, b}
        // leaves a, b, then the rest; cards match by value and suit, not by object.
        for (int k = indices.length - 1; k >= 0; k--) {
            Card wanted = new Card(indices[k]);
            for (int i = 0; i < cards.size(); i++)
                if (cards.get(i).value == wanted.value && cards.get(i).suit == wanted.suit)
                    cards.add(0, cards.remove(i));
        }
    }
}
