/*
 * Scores a hand of cards. A hand of two or more cards that are all sixes or all aces gets a fixed
 * score per card, higher when clubs are among them. Other hands score the best single-suit total
 * plus any six or ace of clubs, which count apart from the clubs suit. An empty list scores 0.
 */
package com.evnoza.arnold.svara.domain;

import java.util.List;

public class CardsEstimator
{
	public static final int DO_HUYA_0_EACH_SIX_WITH_CLUBS = 15;
	public static final int DO_HUYA_1_EACH_SIX_WITHOUT_CLUBS = 14;
	public static final int DO_HUYA_2_EACH_ACE_WITH_CLUBS = 13;
	public static final int DO_HUYA_3_EACH_ACE_WITHOUT_CLUBS = 12;

	public static boolean containsSuit( List<Card> cards, Card.Suit suit )
	{
		for( int i = 0; i < cards.size(); i++ )
		{
			Card card = cards.get( i );
			if( card.getSuit() == suit )
				return true;
		}

		return false;
	}

	public static boolean allOfValue( List<Card> cards, Card.Value value )
	{
		for( int i = 0; i < cards.size(); i++ )
		{
			Card card = cards.get( i );
			if( card.getValue() != value )
				return false;
		}

		return true;
	}

	public static int estimate( List<Card> cards )
	{
		if( cards.size() > 1 )
		{
			// Two sixes including clubs give 15 * 2 = 30, and two aces without clubs give 12 * 2 =
			// 24; a single card never takes this path.
			if( allOfValue( cards, Card.Value.Six ) )
			{
				if( containsSuit( cards, Card.Suit.Clubs ) )
					return DO_HUYA_0_EACH_SIX_WITH_CLUBS * cards.size();
				return DO_HUYA_1_EACH_SIX_WITHOUT_CLUBS * cards.size();
			}
			if( allOfValue( cards, Card.Value.Ace ) )
			{
				if( containsSuit( cards, Card.Suit.Clubs ) )
					return DO_HUYA_2_EACH_ACE_WITH_CLUBS * cards.size();
				return DO_HUYA_3_EACH_ACE_WITHOUT_CLUBS * cards.size();
			}
		}

		int clubs = 0;
		int spades = 0;
		int hearts = 0;
		int diamonds = 0;

		int specials = 0;

		for( int i = 0; i < cards.size(); i++ )
		{
			Card card = cards.get( i );
			if( card.getValue() == Card.Value.Six && card.getSuit() == Card.Suit.Clubs )
				specials += card.getPoints();
			else if( card.getValue() == Card.Value.Ace && card.getSuit() == Card.Suit.Clubs )
				specials += card.getPoints();
			else if( card.getSuit() == Card.Suit.Clubs )
				clubs += card.getPoints();
			else if( card.getSuit() == Card.Suit.Spades )
				spades += card.getPoints();
			else if( card.getSuit() == Card.Suit.Hearts )
				hearts += card.getPoints();
			else if( card.getSuit() == Card.Suit.Diamonds )
				diamonds += card.getPoints();
		}

		// Ace of clubs, ten and nine of spades: spades 19 is the best suit, and the ace adds 11
		// specials, so the total is 30.
		int totalPoints = Math.max(
			clubs,
			Math.max(
				spades,
				Math.max(
					hearts,
					diamonds
				)
			)
		) + specials;

		return totalPoints;
	}
}
