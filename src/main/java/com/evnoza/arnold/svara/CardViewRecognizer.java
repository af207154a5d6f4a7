/*
 * Chooses which card image from Assets stands for a domain Card: a closed card always shows the
 * back, and an open one is matched first by value, then by suit, to one of 36 face images.
 * CardsDrawer.drawCard calls it for each card it paints and uses the returned image's size at
 * once. The result is null for any value and suit pair not tested here.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.svara.domain.Card;

public class CardViewRecognizer {

    /**
     * Works as a nested lookup with no table: the outer chain picks one of nine values from Ace to
     * Six, the inner chain one of four suits. For example, an open Queen of Hearts fails the Ace
     * and King tests, enters the Queen branch, skips Clubs and Spades and returns cardQueenHearts.
     * domainCard must not be null, since isClosed is called on it first.
     */
    public static Pixmap getCardView(Card domainCard, Assets assets){
        // Closed is checked before value and suit, so a face-down card never shows its face image
        // even when both are set.
        if (domainCard.isClosed()){
            return assets.cardBack;
        }
        // Both are read once and compared by identity with ==; a null value or suit simply matches
        // no branch.
        Card.Value cardValue = domainCard.getValue();
        Card.Suit cardSuit = domainCard.getSuit();

        if (cardValue == Card.Value.Ace){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardAceClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardAceSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardAceHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardAceDiamonds;
            }
        }
        else if (cardValue == Card.Value.King){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardKingClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardKingSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardKingHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardKingDiamonds;
            }
        }
        else if (cardValue == Card.Value.Queen){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardQueenClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardQueenSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardQueenHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardQueenDiamonds;
            }
        }
        else if (cardValue == Card.Value.Jack){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardJackClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardJackSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardJackHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardJackDiamonds;
            }
        }
        else if (cardValue == Card.Value.Ten){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardTenClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardTenSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardTenHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardTenDiamonds;
            }
        }
        else if (cardValue == Card.Value.Nine){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardNineClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardNineSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardNineHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardNineDiamonds;
            }
        }
        else if (cardValue == Card.Value.Eight){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardEightClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardEightSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardEightHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardEightDiamonds;
            }
        }
        else if (cardValue == Card.Value.Seven){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardSevenClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardSevenSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardSevenHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardSevenDiamonds;
            }
        }
        else if (cardValue == Card.Value.Six){
            if (cardSuit == Card.Suit.Clubs){
                return assets.cardSixClubs;
            }
            else if (cardSuit == Card.Suit.Spades){
                return assets.cardSixSpades;
            }
            else if (cardSuit == Card.Suit.Hearts){
                return assets.cardSixHearts;
            }
            else if (cardSuit == Card.Suit.Diamonds){
                return assets.cardSixDiamonds;
            }
        }
        // Reached when the value is none of the nine tested, or it matches but the suit is none of
        // the four; for example an open Ace whose suit is null leaves the Ace branch and ends
        // here. Callers that use the result directly need a card inside the tested range.
        return null;
    }
}
