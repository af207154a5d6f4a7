/*
 * Seat at the table that joins dealt cards with a Better making the betting decisions. Cards
 * arrive through takeCard and are scored by CardsEstimator. They leave through returnCards, or go
 * back into the pack on recycle or a refused bet. Decision methods answer false when there is no
 * better, as with DUMMY; the money and bet methods forward to the better.
 */
package com.evnoza.arnold.svara.domain;

import java.util.ArrayList;
import java.util.List;

public class Gambler
{
	public final ChangingList<Card> cards;
	public final Better better;
	public final List<Card> returned;

	public final static Gambler DUMMY = new Gambler( null, null );

	public Gambler( Better better, ChangingList<Card> cardsList )
	{
		this.better = better;
		this.cards = cardsList;

		returned = new ArrayList<>();
	}

	public final void recycle( CardsPack cardsPack )
	{
		if( better != null )
			better.reset();

		if( cards != null )
		{
			// putCardsBack copies the cards into the pack before clear empties this list, so the
			// cards are not lost.
			cardsPack.putCardsBack( cards.getList() );

			cards.clear();
		}
	}

	public void openCards()
	{
		for( int i = 0; i < cards.size(); i++ )
		{
			Card card = cards.get( i );
			card.open();
		}

		cards.changed();
	}

	public List<Card> returnCards()
	{
		// The same returned list is refilled on each call, so its content changes the next time
		// cards are returned.
		returned.clear();
		returned.addAll( cards.getList() );

		cards.clear();

		return returned;
	}

	public boolean say( CardsPack cardsPack ) throws InterruptedException
	{
		if( better == null )
			return false;

		int estimate = estimate();
		boolean inaccessibleBet = !better.bet( estimate );

		// A false answer from the better means it passed: the hand goes back to the pack, the list
		// is emptied, and false is reported.
		if( inaccessibleBet )
		{
			cardsPack.putCardsBack( cards.getList() );
			cards.clear();
		}

		return !inaccessibleBet;
	}

	public boolean wantsConcoct() throws InterruptedException
	{
		if( better == null )
			return false;

		return better.wantsConcoct();
	}

	public boolean wantsHodu() throws InterruptedException
	{
		if( better == null )
			return false;

		return better.wantsHodu();
	}

	public boolean wantsParticipate() throws InterruptedException
	{
		if( better == null )
			return false;

		return better.wantsParticipate();
	}

	public final int estimate()
	{
		return CardsEstimator.estimate( cards.getList() );
	}

	public void addMoney( int value )
	{
		better.addMoney( value );
	}

	public int getBet()
	{
		return better.getBet();
	}

	public List<Card> getCards()
	{
		return cards.getList();
	}

	public int getPoints()
	{
		return estimate();
	}

	public void reset( CardsPack cardsPack )
	{
		recycle( cardsPack );
	}

	public void setBet( int value )
	{
		better.setBet( value );
	}

	public void setMoney( int value )
	{
		better.setMoney( value );
	}

	public void takeCard( Card card )
	{
		cards.add( card );
	}
}
