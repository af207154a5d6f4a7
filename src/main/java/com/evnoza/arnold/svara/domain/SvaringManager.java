/*
 * Keeps one set of state, control, animation and speaking objects for the life of the manager and
 * hands the same instances to every game it builds, so screens can hold them across games. prepare
 * and play create the game under the manager's lock. launchSvaring then runs its play method on a
 * separate thread. skipSvaring clears both references and waits for that thread to end. All access
 * to svaring and thread goes through the monitor on this, so readers see one consistent pair.
 */
package com.evnoza.arnold.svara.domain;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;

/**
 * Owns the one state, control, animation and speaking that the screens keep, and the game built
 * on them. A game is prepared (shouldActive, isPlaying), then launched on its own thread
 * (isSvaring) until skipSvaring drops it.
 */
public class SvaringManager {

    public final SvaringState svaringState = new SvaringState();

    public final SvaringControl svaringControl = new SvaringControl();

    public final SvaringAnimation svaringAnimation = new SvaringAnimation();

    public final SvaringSpeaking svaringSpeaking = new SvaringSpeaking();

    /**
     * Null while no game exists.
     */
    public Svaring svaring;

    /**
     * Stays set after the game thread finishes; isSvaring checks isAlive as well, so a finished
     * thread counts as not running.
     */
    public Thread thread;


    /**
     * Sets a new game up; the game running before must have been skipped.
     */
    public void prepare(NeuralNetwork betProcessorBrain, int playerMoney) {

        synchronized (this) {

            svaring = new Svaring(svaringState, svaringControl, svaringAnimation, svaringSpeaking);
            svaring.init(betProcessorBrain, playerMoney);
        }
    }

    /**
     * Sets a game up only when none exists, so a game that goes on is left alone.
     */
    public void play(NeuralNetwork betProcessorBrain, int playerMoney) {

        synchronized (this) {

            // The lock is reentrant, so prepare's own synchronized block does not deadlock when
            // called from here.
            if (svaring == null)
                prepare(betProcessorBrain, playerMoney);
        }
    }

    public void launchSvaring() {

        synchronized (this) {

            // Blocks a second thread while one is alive; once the earlier thread has ended, the
            // same game object can be launched again.
            if (svaring == null || isSvaring())
                return;

            thread = new Thread(svaring::play, "svaring");
            thread.start();
        }
    }

    /**
     * Interrupts the game thread and waits until it has collected the cards, then drops the game.
     */
    public void skipSvaring() {

        Thread gameThread;
        synchronized (this) {

            // The reference is taken and cleared under the lock, but interrupt and join run
            // outside it, so other callers are not blocked while the game winds down.
            gameThread = thread;
            thread = null;
            svaring = null;
        }
        if (gameThread == null)
            return;

        gameThread.interrupt();
        try {
            gameThread.join();
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag that the exception cleared, and returns without
            // waiting further.
            Thread.currentThread().interrupt();
        }
    }

    public boolean shouldActive() {

        synchronized (this) {

            return svaring != null;
        }
    }

    public boolean isPlaying() {

        return shouldActive();
    }

    public boolean isSvaring() {

        synchronized (this) {

            return thread != null && thread.isAlive();
        }
    }

    public NeuralNetwork getSvaringBetProcessorBrain() {

        synchronized (this) {

            // Requires a game; with svaring null this throws NullPointerException.
            return svaring.getBetProcessorBrain();
        }
    }

    public SvaringState getSvaringState() {

        return svaringState;
    }

    public SvaringControl getSvaringControl() {

        return svaringControl;
    }

    public SvaringAnimation getSvaringAnimation() {

        return svaringAnimation;
    }

    public SvaringSpeaking getSvaringSpeaking() {

        return svaringSpeaking;
    }
}
