/*
 * Playing card from a 36-card deck of nine values and four suits, with a face-down flag that
 * starts closed.
 */
package com.evnoza.arnold.svara.domain;

public class Card
{
	public static final Value[] VALUES = Value.values();
	public static final Suit[] SUITS = Suit.values();

	public static enum Suit
	{
		Clubs, Spades, Hearts, Diamonds
	}

	public static enum Value
	{
		Ace, King, Queen, Jack, Ten, Nine, Eight, Seven, Six
	}

	public Value value;
	public Suit suit;

	public boolean closed;

	public Card( int index )
	{
		setIndex( index );

		closed = true;
	}

	public final void setIndex( int index )
	{
		// Reduced modulo 36, with the suit changing fastest: index 5 gives value 5 / 4 = 1 (King)
		// and suit 5 % 4 = 1 (Spades), and index 40 wraps to 4, the King of Clubs.
		int vIndex = index % ( VALUES.length * SUITS.length );

		int vNum = vIndex / SUITS.length;
		int sNum = vIndex % SUITS.length;

		value = VALUES[ vNum ];
		suit = SUITS[ sNum ];
	}

	public int getPoints()
	{
		if( value == Value.Ace )
			return 11;
		if( value == Value.King )
			return 10;
		if( value == Value.Queen )
			return 10;
		if( value == Value.Jack )
			return 10;
		if( value == Value.Ten )
			return 10;
		if( value == Value.Nine )
			return 9;
		if( value == Value.Eight )
			return 8;
		if( value == Value.Seven )
			return 7;
		// The six of clubs scores 11, like an ace; other sixes score 6.
		if( value == Value.Six )
		{
			if( suit == Suit.Clubs )
				return 11;

			return 6;
		}

		return 0;
	}

	public void close()
	{
		closed = true;
	}

	public Suit getSuit()
	{
		return suit;
	}

	public Value getValue()
	{
		return value;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void open()
	{
		closed = false;
	}
}
