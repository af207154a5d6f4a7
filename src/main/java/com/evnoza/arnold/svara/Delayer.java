/*
 * Counts down seconds fed to update and sets a one-shot flag when the countdown reaches zero;
 * isJustDeactivated returns true once and clears it.
 */
package com.evnoza.arnold.svara;

public class Delayer {

    public float timeRemaining;
    public boolean justDeactivated;

    public Delayer(){
        initialize();
    }

    public final void initialize(){
        timeRemaining = 0f;
        justDeactivated = false;
    }


    // can be called many times :)
    public void delay(float delayInSec){
        // Delays add up: delay(1) then delay(0.5) leaves 1.5 s. A delay of zero starts nothing,
        // since update ignores a zero remainder.
        if (timeRemaining < 0f)
            timeRemaining = 0f;
        timeRemaining += delayInSec;
    }

    public boolean isJustDeactivated(){
        if (justDeactivated){
            justDeactivated = false;
            return true;
        } else {
            return false;
        }
    }

    public void update(float deltaTime){
        if (timeRemaining > 0f){
            timeRemaining -= deltaTime;
            if (timeRemaining <= 0f){
                timeRemaining = 0f;
                justDeactivated = true;
            }
        }
    }

    public float getTimeRemaining(){
        return timeRemaining;
    }

    public void reset(){
        initialize();
    }
}
