/*
 * Positive-button handler for the about dialog in Settings; onClick has an empty body, so a press
 * only closes the dialog.
 */
package com.torrilio.ios7parallax;

import android.content.DialogInterface;

final class AboutDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final Settings settings;

	AboutDialogClickListener(Settings settings)
	{
		this.settings = settings;
	}

	public final void onClick(DialogInterface dialoginterface, int which)
	{
	}
}
