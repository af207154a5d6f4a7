/*
 * Passes animation requests from the game thread to the UI side and blocks the game until they
 * finish. perform stores an instruction and waits while active is set. The other side takes the
 * instruction with extractInstruction, plays it, and calls done, which clears active and wakes the
 * waiter.
 */
package com.evnoza.arnold.svara.domain;

public class SvaringAnimation {

    public enum Instruction {

        None,
        MixingUp,
        Removing,
        WaitingScreenReadyness,
        WaitingShortTime,
        WaitingCommenting
    }


    public Instruction instruction;

    public boolean active;


    public SvaringAnimation() {

        clearState();
    }


    public void perform(Instruction instruction) throws InterruptedException {

        synchronized (this) {

            // Guard against replacing the animation that is in play
            if (active) return;

            if (instruction == Instruction.None) return;

            this.instruction = instruction;
            active = true;

            // The loop guards against spurious wakeups, so only done or reset clearing active ends
            // the wait.
            while (active)
                wait();
        }
    }

    public void reset() {

        synchronized (this) {

            clearState();

            // A thread waiting in perform wakes up and returns.
            notifyAll();
        }
    }

    public final void clearState() {

        instruction = Instruction.None;

        active = false;
    }


    public void done() {

        synchronized (this) {

            active = false;

            notifyAll();
        }
    }

    public Instruction extractInstruction() {

        synchronized (this) {

            Instruction result = instruction;
            // Taking the instruction clears it, so each request is handed out once, while active
            // stays true until done is called.
            instruction = Instruction.None;

            return result;
        }
    }

    public boolean isActive_() {

        synchronized (this) {

            return active;
        }
    }
}
