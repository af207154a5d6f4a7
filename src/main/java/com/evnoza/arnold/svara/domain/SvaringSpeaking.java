/*
 * Carries the enemy's and the table's remarks from the game thread to the screen through a
 * first-in, first-out queue. Every access is guarded by the object's own monitor.
 */
package com.evnoza.arnold.svara.domain;

import java.util.LinkedList;
import java.util.Queue;

/**
 * The enemy's and the table's remarks: the game thread comments, the screen takes each comment
 * once, in order.
 */
public class SvaringSpeaking {

    /**
     * The constants are only keys passed through the queue; nothing here attaches text to them.
     */
    public enum Comment {

        Ask,
        BetsBet01, BetsBet02, BetsBet03, BetsBet04, BetsBet05,
        BetsBet06, BetsBet07, BetsBet08, BetsBet09, BetsBet10,
        BetsHodu02, BetsHodu03, BetsHodu04, BetsHodu05,
        BetsTrim10,
        DispensingEnemy,
        DispensingPlayer,
        Dobiv,
        DobivRub01,
        Gameover,
        Open,
        Overflow,
        Pass,
        Results21,
        Results66,
        ResultsSvara,
        Win,
        WrongsArrear,
        WrongsArrear01,
        WrongsOhuel,
        WrongsUnbet,
        WrongsUnbet01,
        ZavarDenial,
        ZavarOffer
    }


    public final Queue<Comment> comments = new LinkedList<Comment>();


    public void comment(Comment comment) {

        synchronized (this) {

            comments.offer(comment);
        }
    }

    /**
     * Returns null when nothing is pending.
     */
    public Comment getComment() {

        synchronized (this) {

            // poll removes the head, so each comment is returned to only one caller.
            return comments.poll();
        }
    }

    public void reset() {

        synchronized (this) {

            // Drops every pending comment unread, so leftovers from an earlier game do not show up
            // later.
            comments.clear();
        }
    }
}
