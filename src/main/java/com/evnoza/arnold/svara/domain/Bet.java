/*
 * Holds one participant's stake in the shared kitty and checks each change against the kitty's
 * price and limit. compose snapshots the stake and has the kitty remember its price. addMoney
 * raises the stake while composing, and complete ends composing if the total is acceptable.
 * rollback returns to the snapshot and restores the kitty price. Every setValue on money is pushed
 * to its listener.
 */
package com.evnoza.arnold.svara.domain;

public class Bet
{
	public final Kitty kitty;
	public final ChangingObject<Integer> money;
	public boolean composing;
	public int currentBet;

	public Bet( Kitty kitty, ChangingObject<Integer> money )
	{
		this.kitty = kitty;
		kitty.register( this );
		this.money = money;
		initialize();
	}

	/**
	 * While composing, only the ceiling is checked. Otherwise the floor is the kitty price, or
	 * exactly the price once it is fixed. In waiting-hodu, the ceiling halves and the value counts
	 * double: with price 10, value 5 passes (5 * 2 = 10). In the unfixed case value 1 always
	 * fails. After the auction starts, only the part above the current kitty bet is compared.
	 */
	public final boolean canBet( int value )
	{
		int maxBet = kitty.getMaxBet();

		if( kitty.isWaitingHodu() )
			maxBet = maxBet / 2;

		if( kitty.isAuctionStarted() )
			value = value - kitty.getCurrentKittyBet();

		if( composing )
		{
			if( value > maxBet )
				return false;
		}
		else
		{
			if( !kitty.isPriceFixed() )
			{
				if( kitty.isWaitingHodu() )
				{
					if( value * 2 < kitty.getPrice() )
						return false;

					if( value == 1 )
						return false;
				}
				else
				{
					if( value < kitty.getPrice() )
						return false;
				}
			}
			else
			{
				if( kitty.isWaitingHodu() )
				{
					if( value * 2 != kitty.getPrice() )
						return false;
				}
				else
				{
					if( value != kitty.getPrice() )
						return false;
				}
			}
		}

		return true;
	}

	public boolean addMoney( int value )
	{
		if( !composing )
			return false;

		int validatedMoney = money.getValue() + value;

		if( !canBet( validatedMoney ) )
			return false;

		money.setValue( validatedMoney );
		kitty.updatePrice( this );

		return true;
	}

	public final void initialize()
	{
		money.setValue( 0 );
		composing = true;
	}

	public boolean complete()
	{
		// Composing is turned off before the check because canBet applies the price floor only
		// then; on failure it is restored so more money can be added.
		composing = false;

		if( canBet( money.getValue() ) )
		{
			kitty.clearWaitingHodu();
			return true;
		}

		composing = true;
		return false;
	}

	public void compose()
	{
		composing = true;
		currentBet = money.getValue();
		kitty.rememberPrice();
	}

	public int rollback()
	{
		int money = this.money.getValue();
		int attemptToReturn = currentBet;
		this.money.setValue( attemptToReturn );
		kitty.restorePrice();
		kitty.clearWaitingHodu();
		// Reports how far the stake dropped, e.g. a stake of 12 after a snapshot of 5 gives 7,
		// which the caller can give back to its money.
		return money - attemptToReturn;
	}

	public int getMoney()
	{
		return money.getValue();
	}

	public void reset()
	{
		initialize();
	}

	public void setMoney( int bet )
	{
		this.money.setValue( bet );
	}
}
