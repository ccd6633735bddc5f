/*
 * Closes the rating dialog without saving anything, so Settings shows it again on its next launch.
 */
package com.torrilio.ios7parallax;

import android.app.Dialog;
import android.view.View;

final class RemindLaterClickListener implements View.OnClickListener
{

	private final Dialog		dialog;

	RemindLaterClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	public final void onClick(View view)
    {
		dialog.dismiss();
    }
}
