/*
 * Groups one or more Sound variants under a single name and plays one of them, picked at random,
 * each time play is called. The constructor puts in the first variant, and
 * addInsonificationVariant adds more. The Name enum gives the keys that Dubbing uses to look up
 * these groups.
 */
package com.evnoza.arnold.svara.sound;

import com.evnoza.arnold.framework.Sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Insonification {
    public List<Sound> sounds;
    public final Random random = new Random();

    public Insonification(Sound sound) {
        sounds = new ArrayList<>();
        sounds.add(sound);
    }

    public void play() {
        int variantsCount = sounds.size();
        // nextInt returns 0 to size-1, so with three variants each of index 0, 1 and 2 is equally
        // likely. The constructor guarantees at least one entry.
        int variantNumber = random.nextInt(variantsCount);
        Sound sound = sounds.get(variantNumber);
        // Every variant is played with the same argument 1.
        sound.play(1);
    }

    public void addInsonificationVariant(Sound sound) {
        this.sounds.add(sound);
    }


    /**
     * Each constant names one sound group.
     */
    public enum Name {
        CardDip, CardSlide, CoinRing, GlassRing, MixingUp, RemarksGameAsk, RemarksGameBetsBet01, RemarksGameBetsBet02, RemarksGameBetsBet03, RemarksGameBetsBet04, RemarksGameBetsBet05, RemarksGameBetsBet06, RemarksGameBetsBet07, RemarksGameBetsBet08, RemarksGameBetsBet09, RemarksGameBetsBet10, RemarksGameBetsHodu02, RemarksGameBetsHodu03, RemarksGameBetsHodu04, RemarksGameBetsHodu05, RemarksGameBetsTrim10, RemarksGameDispensingEnemy, RemarksGameDispensingPlayer, RemarksGameDobiv, RemarksGameDobivRub01, RemarksGameExit, RemarksGameGameover, RemarksGameOligarh, RemarksGameOpen, RemarksGameOverflow, RemarksGamePass, RemarksGameRemovalFail, RemarksGameRemovalOffer, RemarksGameResults21, RemarksGameResults66, RemarksGameResultsSvara, RemarksGameWin, RemarksGameWrongsArrear, RemarksGameWrongsArrear01, RemarksGameWrongsOhuel, RemarksGameWrongsUnbet, RemarksGameWrongsUnbet01, RemarksGameZavarDenial, RemarksGameZavarOffer, RemarksMenuDonutsAsk, RemarksMenuDonutsRub01, RemarksMenuDonutsRub02, RemarksMenuDonutsRub05, RemarksMenuDonutsRub10, RemarksMenuPlay, RemarksMenuRecords, RemarksMenuRules, RemarksMenuStart        }


}
