/*
 * Holds the gamblers of one round as a ring with a single cursor, so the game can take turns
 * around them and pick the highest scorers. The cursor currentIndex is shared by every walk:
 * setCurrentGambler places it, getNextGambler moves it forward and wraps it to 0, and
 * getCurrentGambler reads it. Callers usually place the cursor on one gambler, then call
 * getNextGambler until that gambler comes back. An empty ring gives Gambler.DUMMY instead of
 * throwing.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the logic of processing a list of gamblers participating
 * to some moment in the round.
 */
public class GamblersCircle {

    public final List<Gambler> gamblers = new ArrayList<>();

    public final List<Gambler> bestGamblers = new ArrayList<>();

    public int currentIndex = 0;

    public void clear() {

        gamblers.clear();

        currentIndex = 0;
    }

    public List<Gambler> getBestGamblers() {

        bestGamblers.clear();

        // Starting at -1 means any gambler with 0 or more points wins the first comparison. A tie
        // is appended and a higher score clears the list first, so points 12, 20, 20 leave both
        // 20-point gamblers.
        int bestPoints = -1;
        for (int i = 0; i < gamblers.size(); i++) {

            Gambler gambler = gamblers.get(i);
            int points = gambler.getPoints();

            if (points == bestPoints)
                bestGamblers.add(gambler);
            else if (points > bestPoints) {

                bestGamblers.clear();
                bestGamblers.add(gambler);

                bestPoints = points;
            }
        }

        // The result is the shared bestGamblers field, which is refilled on each call, so callers
        // must copy it before calling again.
        return bestGamblers;
    }

    public Gambler getCurrentGambler() {

        if (gamblers.isEmpty())
            return Gambler.DUMMY;

        return gamblers.get(currentIndex);
    }

    public Gambler getNextGambler() {

        if (gamblers.isEmpty())
            return Gambler.DUMMY;

        currentIndex++;
        if (currentIndex >= gamblers.size())
            currentIndex = 0;

        return gamblers.get(currentIndex);
    }

    public void setCurrentGambler(Gambler gambler) {

        int index = gamblers.indexOf(gambler);
        if (index >= 0)
            currentIndex = index;
    }

    public void addGambler(Gambler gambler) {

        gamblers.add(gambler);
    }

    public boolean contains(Gambler gambler) {

        return gamblers.contains(gambler);
    }

    public int getGamblersCount() {

        return gamblers.size();
    }
}
