/*
 * Shows a cancelable alert asking whether to take the money, and reports the outcome through two
 * optional listeners. A button press dismisses the dialog and goes through the static sendAnswer
 * to notifyAnswer. That calls the answer listener with true for "Да" and false for "Нет".
 * Cancelling the dialog without a button goes to onCancel and the cancel listener instead. The
 * listeners are plain public fields, so callers set them after newInstance and before showing.
 * Either may stay null, and that outcome is then dropped.
 */
package com.evnoza.arnold.svara.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evnoza.arnold.svara.R;

public final class ConfirmExitDialogFragment extends DialogFragment
{
	public static interface OnAnswerListener
	{
		public void onAnswer( boolean isYes );
	}

	public static interface OnCancelListener
	{
		public void onCancel();
	}

	public OnAnswerListener answerListener;
	public OnCancelListener cancelListener;

	public static ConfirmExitDialogFragment newInstance()
	{
		return new ConfirmExitDialogFragment();
	}

	@Override
	public void onCancel( @NonNull DialogInterface dialog )
	{
		super.onCancel( dialog );

		if( cancelListener != null )
			cancelListener.onCancel();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog( @Nullable Bundle savedInstanceState )
	{
		// Without an attached activity there is no context for the builder, so the base
		// DialogFragment dialog is returned instead.
		FragmentActivity activity = getActivity();

		if( activity != null )
		{
			final Dialog dialog = new AlertDialog.Builder( activity, R.style.AlertDialogSVARA )
				// Defining the message of the dialog
				.setMessage( "Забрать деньги?" )

				// Defining the type of the buttons of the dialog
				.setPositiveButton( "Да", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						// Closing the dialog
						dialog.dismiss();

						sendAnswer( ConfirmExitDialogFragment.this,true );
					}
				} )

				// Defining the type of the buttons of the dialog
				.setNegativeButton( "Нет", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						// Closing the dialog
						dialog.dismiss();

						sendAnswer( ConfirmExitDialogFragment.this,false );
					}
				} )

				// Creating dialog out of these properties
				.create();

			// Cancellation is allowed, so a cancel reaches onCancel above and its listener rather
			// than being blocked.
			setCancelable( true );

			return dialog;
		}

		return super.onCreateDialog( savedInstanceState );
	}
	
	public static void sendAnswer( ConfirmExitDialogFragment alertDialog, boolean isYes )
	{
		alertDialog.notifyAnswer( isYes );
	}
	
	public final void notifyAnswer( boolean isYes )
	{
		if( answerListener != null )
			answerListener.onAnswer( isYes );
	}

	public void setOnAnswerListener( OnAnswerListener answerListener )
	{
		this.answerListener = answerListener;
	}

	public void setOnCancelListener( OnCancelListener cancelListener )
	{
		this.cancelListener = cancelListener;
	}
}
