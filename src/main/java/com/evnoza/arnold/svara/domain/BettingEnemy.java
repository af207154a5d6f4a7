/*
 * Automated bettor whose stake lives in a Bet; its money object reports every value to the state
 * as the enemy bet, and a BetProcessor picks the amounts. Before the auction starts it simply pays
 * the kitty price. After that it asks the processor for an amount from the remaining price, the
 * headroom to the max bet, its card estimate and the kitty money, and it passes on zero. The fix
 * and brain methods forward results and network setup to the processor.
 */
package com.evnoza.arnold.svara.domain;

import com.evnoza.arnold.neuralnetworks.NeuralNetwork;
import com.evnoza.arnold.svara.betprocessing.BetProcessor;

public class BettingEnemy implements Better
{
	public final Bet bet;
	public final Kitty kitty;
	public final BetProcessor processor;
	public final SvaringState state;

	public BettingEnemy( final Kitty kitty, SvaringState state )
	{
		this.kitty = kitty;
		this.state = state;
		ChangingObject<Integer> moneyChanger = new ChangingObject<>( new ChangingObject.StateChanger<Integer>()
		{
			@Override
			public void set( Integer value )
			{
				BettingEnemy.this.state.setEnemyBet( value );
			}
		} );
		this.bet = new Bet( kitty, moneyChanger );
		this.processor = new BetProcessor();
		resetBet();
	}

	@Override
	public boolean bet( int bet )
	{
		this.bet.compose();

		if( !kitty.isAuctionStarted() )
		{
			int betValue = kitty.getPrice();
			this.bet.addMoney( betValue );
			this.bet.complete();
			return true;
		}

		// Stake above the current kitty bet; subtracting it gives what is still owed and allowed,
		// e.g. stake 7, kitty bet 3 and price 10 leave a price of 10 - 4 = 6.
		int myBet = this.bet.getMoney() - kitty.getCurrentKittyBet();

		int price = kitty.getPrice() - myBet;

		int maxBet = kitty.getMaxBet() - myBet;

		int myMoney = kitty.getMoney();

		int estimate = bet;

		if( kitty.isWaitingHodu() )
		{
			// While waiting for hodu the real card estimate is replaced by a random one between
			// MIN_POINTS and MAX_POINTS.
			estimate = ( int )Math.round( Math.random() * ( Svaring.MAX_POINTS - Svaring.MIN_POINTS ) + Svaring.MIN_POINTS );
		}

		int betValue = processor.getBet( price, maxBet, estimate, myMoney );

		if( betValue == 0 )
		{
			// no bets
			this.bet.rollback();
			return false;
		}

		if( kitty.isWaitingHodu() )
		{
			// Halved with a floor of 2, so 7 becomes 3 and 3 becomes 1, which is raised to 2.
			betValue = betValue / 2;

			if( betValue <= 1 )
				betValue = 2;
		}

		this.bet.addMoney( betValue );

		return this.bet.complete();
	}

	@Override
	public void addMoney( int value )
	{
	}

	public final void resetBet()
	{
		this.bet.reset();
	}

	public void fixFail( int points )
	{
		processor.fixFail( points );
	}

	public void fixNewAuction()
	{
		processor.fixNewAuction();
	}

	public void fixWin()
	{
		processor.fixWin();
	}

	@Override
	public int getBet()
	{
		return bet.getMoney();
	}

	public NeuralNetwork getBetProcessorBrain()
	{
		return processor.getBrain();
	}

	public void initBetProcessor( NeuralNetwork brain )
	{
		processor.init( brain );
	}

	@Override
	public void reset()
	{
		resetBet();
	}

	@Override
	public void setBet( int bet )
	{
		this.bet.setMoney( bet );
	}

	@Override
	public void setMoney( int value )
	{
	}

	public void startBetProcessorBrainAdaptation()
	{
		processor.startBrainAdaptation();
	}

	public void stopBetProcessorBrainAdaptation()
	{
		processor.stopBrainAdaptation();
	}

	@Override
	public boolean wantsConcoct()
	{
		return processor.shouldConcoct( kitty.getMoney() );
	}

	@Override
	public boolean wantsHodu()
	{
		return processor.shouldHodu( kitty.getMoney() );
	}

	@Override
	public boolean wantsParticipate()
	{
		return processor.shouldParticipate( kitty.getMoney() );
	}
}
