/*
 * Drives a scripted animation one instruction at a time, turning each into a sound, a timed wait,
 * an immediate completion or a request to leave the screen. animate pulls the next instruction,
 * and update counts waits down and calls animation.done() when a wait ends. comingBackAction
 * completes the removal step when control returns. Every animate call copies the remaining wait
 * into portrayalKeeper, so resume can restart that wait after a reset.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.svara.domain.SvaringAnimation;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

public class Animator {

    public final SvaringAnimation animation;
    public final Dubbing          dubbing;
    public final PortrayalKeeper  portrayalKeeper;

    public Delayer delayer;

    public Redirection redirection;

    public Animator(SvaringAnimation animation, Dubbing dubbing, PortrayalKeeper portrayalKeeper) {
        this.animation = animation;
        this.dubbing = dubbing;
        this.portrayalKeeper = portrayalKeeper;

        delayer = new Delayer();

        reset();
    }

    public final void reset() {
        delayer.reset();
        redirection = Redirection.None;
    }

    public void animate()  {

        float timeRemaining = delayer.getTimeRemaining();
        portrayalKeeper.setWaitingTimeRemaining(timeRemaining);

        SvaringAnimation.Instruction instruction = animation.extractInstruction();
        if (instruction == SvaringAnimation.Instruction.None) {
            return;
        } else if (instruction == SvaringAnimation.Instruction.WaitingScreenReadyness) {
            animation.done();
        } else if (instruction == SvaringAnimation.Instruction.Removing) {
            // Removal is not marked done here; it finishes only when comingBackAction receives
            // ScreenRemoval.
            redirection = Redirection.ScreenRemoval;
        } else if (instruction == SvaringAnimation.Instruction.MixingUp) {
            dubbing.play(Insonification.Name.MixingUp);
            // Waiting instructions finish in update, which calls done() once the delayer reports
            // it has just deactivated.
            delayer.delay(1.3f);
        } else if (instruction == SvaringAnimation.Instruction.WaitingShortTime) {
            delayer.delay(0.5f);
        } else if (instruction == SvaringAnimation.Instruction.WaitingCommenting) {
            delayer.delay(1.3f);
        }
    }

    public void comingBackAction(Redirection comingFromWhere) {
        if (comingFromWhere == Redirection.ScreenRemoval) {
            animation.done();
        }
    }

    public Redirection getRedirection() {
        // Reading clears the field, so each redirection is returned only once.
        Redirection redirection = this.redirection;
        this.redirection = Redirection.None;
        return redirection;
    }

    public void resume() {
        reset();
        float remainingSeconds = portrayalKeeper.getWaitingTimeRemaining();
        delayer.delay(remainingSeconds);
    }

    public void update(float seconds) {
        delayer.update(seconds);
        if (delayer.isJustDeactivated()) {
            animation.done();
        }
    }

    public enum Redirection {
        None,
        ScreenRemoval
    }
}
