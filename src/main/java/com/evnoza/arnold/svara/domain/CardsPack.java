/*
 * Deck of 36 cards built in index order, shuffled by random pair swaps and dealt from the front;
 * cards put back are appended at the end.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsPack
{
	public List<Card> cards;
	public static final Random RANDOM = new Random();

	public CardsPack()
	{
		fillDeck();
	}

	public final void fillDeck()
	{
		int cardsQuantity = Card.Value.values().length * Card.Suit.values().length;

		cards = new ArrayList<>();

		for( int i = 0; i < cardsQuantity; i++ )
		{
			Card card = new Card( i );
			cards.add( card );
		}
	}

	public void mixUp()
	{
		// play with cards
		int size = cards.size();

		// Makes 360 random draws; draws where both indices match are skipped, so fewer swaps may
		// actually happen.
		int threatRandom = 360;

		for( int i = 0; i < threatRandom; i++ )
		{
			// get two random numbers
			int rand01 = RANDOM.nextInt( size );
			int rand02 = RANDOM.nextInt( size );

			// don't touch self
			if( rand01 == rand02 )
				continue;

			// swap two cards
			Card card01 = cards.get( rand01 );
			Card card02 = cards.get( rand02 );

			cards.set( rand02, card01 );
			cards.set( rand01, card02 );

		}
	}

	public Card playOutNextCard()
	{
		// Returns null instead of throwing once the deck is empty.
		if( cards.isEmpty() )
			return null;

		return cards.remove( 0 );
	}

	public void putCardsBack( List<Card> cards )
	{
		this.cards.addAll( cards );
	}
}
