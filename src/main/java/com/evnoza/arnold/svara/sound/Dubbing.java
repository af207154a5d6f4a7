/*
 * Plays named sound groups through a name-to-Insonification map, as long as playback is enabled.
 * Names with no registered group are skipped without error. getInstance fetches the shared
 * instance from the game application object.
 */
package com.evnoza.arnold.svara.sound;

import com.evnoza.arnold.svara.AppSVARA;
import com.evnoza.arnold.svara.SVARA;

import java.util.HashMap;
import java.util.Map;

public class Dubbing {

    public Map<Insonification.Name, Insonification> insonifications = new HashMap<>();
    public boolean enabled = true;

    public void play(Insonification.Name name) {
        if (!enabled) return;
        Insonification insonification = insonifications.get(name);
        if (insonification != null) {
            insonification.play();
        }
    }

    public static Dubbing getInstance(SVARA svara) {
        AppSVARA gameApp = (AppSVARA) svara.getGameApp();
        return gameApp.getDubbing();
    }

    public void addInsonification(Insonification.Name name, Insonification insonification) {
        // Registering a name again replaces its earlier group.
        insonifications.put(name, insonification);
    }

    public boolean isOn() {
        return enabled;
    }

    public void off() {
        enabled = false;
    }

    public void on() {
        enabled = true;
    }
}
