/*
 * Interactive bettor driven by on-screen commands. Each decision shows commands through the state,
 * blocks in control.waitForCommand, then reads the batch from control.takeCommands. The player's
 * money is a separate changing value reported as player money. The stake lives in a Bet reported
 * as player bet. Chips move from the money into the stake only when the Bet accepts them, and
 * invalid actions produce a spoken comment instead of an exception.
 */
package com.evnoza.arnold.svara.domain;

import java.util.List;

public class BettingPlayer implements Better
{
	public final Bet bet;
	public final Kitty kitty;
	public final ChangingObject<Integer> money;
	public final SvaringSpeaking speaking;
	public final SvaringState state;
	public final SvaringControl control;

	public BettingPlayer( final Kitty kitty, SvaringState state, SvaringControl control, SvaringSpeaking speaking )
	{
		this.kitty = kitty;
		this.state = state;
		this.control = control;
		this.speaking = speaking;
		ChangingObject<Integer> betChanger = new ChangingObject<Integer>( new ChangingObject.StateChanger<Integer>()
		{
			@Override
			public void set( Integer value )
			{
				BettingPlayer.this.state.setPlayerBet( value );
			}
		} );
		this.bet = new Bet( kitty, betChanger);
		ChangingObject.StateChanger<Integer> moneyChangeListener = new ChangingObject.StateChanger<Integer>()
		{
			@Override
			public void set( Integer value )
			{
				BettingPlayer.this.state.setPlayerMoney( value );
			}
		};
		this.money = new ChangingObject<>( moneyChangeListener );
		initialize();
	}

	@Override
	public void addMoney( final int value )
	{
		setMoney( money.getValue() + value );
	}

	public final void initialize()
	{
		// The constructor and reset both come here, so a reset restores PLAYER_START_MONEY as well
		// as zeroing the stake.
		bet.reset();
		money.setValue( Svaring.PLAYER_START_MONEY );
	}

	@Override
	public boolean bet( int bet ) throws InterruptedException
	{
		// Snapshots the stake and kitty price so a later Pass can roll back to them.
		this.bet.compose();

		// Repeats until OK completes the bet or Pass abandons it; each taken batch is handled in
		// order, and anything refused only triggers a comment before the commands are shown again.
		while( true )
		{
			state.showCommand( SvaringControl.Command.Bet1 );
			state.showCommand( SvaringControl.Command.Bet2 );
			state.showCommand( SvaringControl.Command.Bet5 );
			state.showCommand( SvaringControl.Command.Bet10 );
			state.showCommand( SvaringControl.Command.OK );

			if( kitty.isAuctionStarted() )
				state.showCommand( SvaringControl.Command.Pass );

			control.waitForCommand();

			List<SvaringControl.Command> commands = control.takeCommands();

			for( int i = 0; i < commands.size(); i++ )
			{
				SvaringControl.Command selection = commands.get( i );

				int betValue = betValue( selection );

				if( betValue > 0 )
				{
					// Money is debited only after addMoney accepts, so a refused chip leaves both
					// values unchanged; with 3 left, Bet5 is refused before it reaches the Bet.
					if( betValue <= money.getValue() && this.bet.addMoney( betValue ) )
						money.setValue( money.getValue() - betValue );
					else
						speaking.comment( SvaringSpeaking.Comment.WrongsOhuel );
				}
				else if( selection == SvaringControl.Command.OK )
				{
					if( this.bet.complete() )
					{
						state.hideCommand( SvaringControl.Command.Bet1 );
						state.hideCommand( SvaringControl.Command.Bet2 );
						state.hideCommand( SvaringControl.Command.Bet5 );
						state.hideCommand( SvaringControl.Command.Bet10 );
						state.hideCommand( SvaringControl.Command.OK );
						state.hideCommand( SvaringControl.Command.Pass );

						return true;
					}

					// complete refused the stake. The comment depends on whether the auction has
					// started. The 01 variants are used for a kitty price of 1, or for a gap of
					// exactly 1: price 10, stake 12 and kitty bet 3 give 10 - 9 = 1.
					if( !kitty.isAuctionStarted() )
					{
						if( kitty.getPrice() == 1 )
							speaking.comment( SvaringSpeaking.Comment.WrongsUnbet01 );
						else
							speaking.comment( SvaringSpeaking.Comment.WrongsUnbet );
					}
					else
					{
						if( kitty.getPrice() - ( this.bet.getMoney() - kitty.getCurrentKittyBet() ) == 1 )
							speaking.comment( SvaringSpeaking.Comment.WrongsArrear01 );
						else
							speaking.comment( SvaringSpeaking.Comment.WrongsArrear );
					}
				}
				else if( selection == SvaringControl.Command.Pass )
				{
					// rollback returns the stake removed since compose, so those chips go back
					// into the money before the commands are hidden.
					money.setValue( money.getValue() + this.bet.rollback() );

					state.hideCommand( SvaringControl.Command.Bet1 );
					state.hideCommand( SvaringControl.Command.Bet2 );
					state.hideCommand( SvaringControl.Command.Bet5 );
					state.hideCommand( SvaringControl.Command.Bet10 );
					state.hideCommand( SvaringControl.Command.OK );
					state.hideCommand( SvaringControl.Command.Pass );
					return false;
				}
			}
		}
	}

	public final int betValue( SvaringControl.Command selection )
	{
		// Maps the four chip commands to their amounts; anything else is 0, which the bet loop
		// treats as a non-chip command.
		if( selection == SvaringControl.Command.Bet1 )
			return 1;
		if( selection == SvaringControl.Command.Bet2 )
			return 2;
		if( selection == SvaringControl.Command.Bet5 )
			return 5;
		if( selection == SvaringControl.Command.Bet10 )
			return 10;

		return 0;
	}

	@Override
	public void setMoney( int value )
	{
		// Values above PLAYER_MAX_MONEY are clamped and announced; other values are stored as
		// given.
		boolean overflow = value > Svaring.PLAYER_MAX_MONEY;

		if( overflow )
		{
			speaking.comment( SvaringSpeaking.Comment.Overflow );
			value = Svaring.PLAYER_MAX_MONEY;
		}

		money.setValue( value );
	}

	@Override
	public boolean wantsConcoct() throws InterruptedException
	{
		state.showCommand( SvaringControl.Command.Zavar );
		state.showCommand( SvaringControl.Command.Skip );

		// Commands are hidden right after the wait and before the batch is read. Any Zavar in the
		// batch means yes, and a batch without it means no. wantsHodu and wantsParticipate follow
		// the same pattern.
		control.waitForCommand();

		state.hideCommand( SvaringControl.Command.Zavar );
		state.hideCommand( SvaringControl.Command.Skip );

		List<SvaringControl.Command> commands = control.takeCommands();

		for( int i = 0; i < commands.size(); i++ )
		{
			SvaringControl.Command selection = commands.get( i );

			if( selection == SvaringControl.Command.Zavar )
				return true;
		}

		return false;
	}

	@Override
	public boolean wantsHodu() throws InterruptedException
	{
		state.showCommand( SvaringControl.Command.Hodu );
		state.showCommand( SvaringControl.Command.Skip );

		control.waitForCommand();

		state.hideCommand( SvaringControl.Command.Hodu );
		state.hideCommand( SvaringControl.Command.Skip );

		List<SvaringControl.Command> commands = control.takeCommands();

		for( int i = 0; i < commands.size(); i++ )
		{
			SvaringControl.Command selection = commands.get( i );

			if( selection == SvaringControl.Command.Hodu )
				return true;
		}

		return false;
	}

	@Override
	public boolean wantsParticipate() throws InterruptedException
	{
		state.showCommand( SvaringControl.Command.Vvarit );
		state.showCommand( SvaringControl.Command.Skip );

		control.waitForCommand();

		state.hideCommand( SvaringControl.Command.Vvarit );
		state.hideCommand( SvaringControl.Command.Skip );

		List<SvaringControl.Command> commands = control.takeCommands();

		for( int i = 0; i < commands.size(); i++ )
		{
			SvaringControl.Command selection = commands.get( i );

			if( selection == SvaringControl.Command.Vvarit )
				return true;
		}

		return false;
	}

	@Override
	public int getBet()
	{
		return bet.getMoney();
	}

	@Override
	public void reset()
	{
		initialize();
	}

	@Override
	public void setBet( int bet )
	{
		this.bet.setMoney( bet );
	}
}
