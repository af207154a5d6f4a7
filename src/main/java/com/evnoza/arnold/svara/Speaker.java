/*
 * Turns the current comment from SvaringSpeaking into a sound: speak asks for the comment and, if
 * there is one, playComment maps it to the matching Insonification name and plays it through
 * Dubbing. The mapping is a fixed switch in which each listed comment is paired with the sound of
 * the same suffix. The class holds no state beyond the two objects passed to the constructor.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.svara.domain.SvaringSpeaking;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

/**
 * Speaks a comment for current Event, emitted by some Logic.
 * 
 */
public class Speaker {
	
	/**
	 * Source of comments, asked once per speak call.
	 */
	public final SvaringSpeaking svaringSpeaking;
	/**
	 * Receives every play request made here.
	 */
	public final Dubbing dubbing;
	
	public Speaker (SvaringSpeaking svaringSpeaking, Dubbing dubbing) {
		this.svaringSpeaking = svaringSpeaking;
		this.dubbing = dubbing;
	}
	
	/**
	 * Each case plays exactly one sound and breaks; a comment not listed falls to default and
	 * plays nothing, so a new Comment constant stays silent until a case is added. A null comment
	 * would throw a NullPointerException from the switch, which is why speak filters null first.
	 */
	public final void playComment (SvaringSpeaking.Comment comment) {
		
	    switch (comment) {
	    case Ask: dubbing.play(Insonification.Name.RemarksGameAsk); break;
	    case BetsBet01: dubbing.play(Insonification.Name.RemarksGameBetsBet01); break;
	    case BetsBet02: dubbing.play(Insonification.Name.RemarksGameBetsBet02); break;
	    case BetsBet03: dubbing.play(Insonification.Name.RemarksGameBetsBet03); break;
	    case BetsBet04: dubbing.play(Insonification.Name.RemarksGameBetsBet04); break;
	    case BetsBet05: dubbing.play(Insonification.Name.RemarksGameBetsBet05); break;
	    case BetsBet06: dubbing.play(Insonification.Name.RemarksGameBetsBet06); break;
	    case BetsBet07: dubbing.play(Insonification.Name.RemarksGameBetsBet07); break;
	    case BetsBet08: dubbing.play(Insonification.Name.RemarksGameBetsBet08); break;
	    case BetsBet09: dubbing.play(Insonification.Name.RemarksGameBetsBet09); break;
	    case BetsBet10: dubbing.play(Insonification.Name.RemarksGameBetsBet10); break;
	    case BetsHodu02: dubbing.play(Insonification.Name.RemarksGameBetsHodu02); break;
	    case BetsHodu03: dubbing.play(Insonification.Name.RemarksGameBetsHodu03); break;
	    case BetsHodu04: dubbing.play(Insonification.Name.RemarksGameBetsHodu04); break;
	    case BetsHodu05: dubbing.play(Insonification.Name.RemarksGameBetsHodu05); break;
	    case BetsTrim10: dubbing.play(Insonification.Name.RemarksGameBetsTrim10); break;
	    case DispensingEnemy: dubbing.play(Insonification.Name.RemarksGameDispensingEnemy); break;
	    case DispensingPlayer: dubbing.play(Insonification.Name.RemarksGameDispensingPlayer); break;
	    case Dobiv: dubbing.play(Insonification.Name.RemarksGameDobiv); break;
	    case DobivRub01: dubbing.play(Insonification.Name.RemarksGameDobivRub01); break;
	    case Gameover: dubbing.play(Insonification.Name.RemarksGameGameover); break;
	    case Open: dubbing.play(Insonification.Name.RemarksGameOpen); break;
	    case Overflow: dubbing.play(Insonification.Name.RemarksGameOverflow); break;
	    case Pass: dubbing.play(Insonification.Name.RemarksGamePass); break;
	    case Results21: dubbing.play(Insonification.Name.RemarksGameResults21); break;
	    case Results66: dubbing.play(Insonification.Name.RemarksGameResults66); break;
	    case ResultsSvara: dubbing.play(Insonification.Name.RemarksGameResultsSvara); break;
	    case Win: dubbing.play(Insonification.Name.RemarksGameWin); break;
	    case WrongsArrear: dubbing.play(Insonification.Name.RemarksGameWrongsArrear); break;
	    case WrongsArrear01: dubbing.play(Insonification.Name.RemarksGameWrongsArrear01); break;
	    case WrongsOhuel: dubbing.play(Insonification.Name.RemarksGameWrongsOhuel); break;
	    case WrongsUnbet: dubbing.play(Insonification.Name.RemarksGameWrongsUnbet); break;
	    case WrongsUnbet01: dubbing.play(Insonification.Name.RemarksGameWrongsUnbet01); break;
	    case ZavarDenial: dubbing.play(Insonification.Name.RemarksGameZavarDenial); break;
	    case ZavarOffer: dubbing.play(Insonification.Name.RemarksGameZavarOffer); break;
	    default:
	    }
	}
	
	/**
	 * Speaks a comment if it is possible 
	 */
	public void speak() {
		final SvaringSpeaking.Comment comment = svaringSpeaking.getComment();
		// Null means no comment is pending, so nothing is played.
		if (comment == null) return;
		playComment(comment);
	}
}
