/*
 * Builds and shows the game's exit confirmation as a platform AlertDialog, with the title, message
 * and button labels all taken from string resources.
 */
package com.bralalio.game.cartooncross;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs shown over the game.
 */
public class CustomAlertDialog {

	/**
	 * Asks whether to leave the game: the positive button calls the listener, the negative one only
	 * closes the dialog.
	 */
	public static void showExitConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
		// The builder is not kept, because show() creates and displays the dialog in one step.
		// Nothing here dismisses it, so the buttons and the platform's own cancel are the only
		// ways it closes.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.exit_title)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_yes, listener)
				.setNegativeButton(R.string.exit_no, null)
				.show();
	}
}
