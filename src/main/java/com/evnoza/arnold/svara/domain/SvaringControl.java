/*
 * Passes user commands from the UI side to the waiting game thread one at a time. waitForCommand
 * opens the gate by setting accepting and blocks. addCommand queues a command only while the gate
 * is open, then closes it and wakes the waiter, which collects the queue with takeCommands. A
 * command sent while nobody waits is dropped.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;

public class SvaringControl {

    public enum Command {

        Bet1,
        Bet2,
        Bet5,
        Bet10,

        OK,

        Skip,
        Pass,
        Hodu,
        Zavar,

        Vvarit;
    }


    public List<Command> takenCommands = new ArrayList<Command>();

    public List<Command> pendingCommands = new ArrayList<Command>();

    public boolean accepting = false;


    public SvaringControl() {

        clearState();
    }


    /**
     * Returns the shared takenCommands list, which the next call refills, so read it before
     * calling again.
     */
    public List<Command> takeCommands() {

        synchronized (this) {

            takenCommands.clear();
            takenCommands.addAll(pendingCommands);
            pendingCommands.clear();

            return takenCommands;
        }
    }

    public void addCommand(Command command) {

        synchronized (this) {

            if (!accepting) return;

            pendingCommands.add(command);
            // Closing the gate after one command means at most one command is queued per wait.
            accepting = false;

            notifyAll();
        }
    }

    public void reset() {

        synchronized (this) {

            clearState();

            // A thread waiting in waitForCommand wakes up and returns.
            notifyAll();
        }
    }

    public final void clearState() {

        pendingCommands.clear();

        accepting = false;
    }


    public void waitForCommand() throws InterruptedException {

        synchronized (this) {

            if (accepting) return;

            accepting = true;

            while (accepting)
                wait();
        }
    }
}
