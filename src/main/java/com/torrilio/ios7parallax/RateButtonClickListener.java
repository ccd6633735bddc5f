/*
 * Handles the Rate button of the rating dialog. It stops future prompts, tries to open this app's
 * store page, then closes the dialog whether or not a store app was found.
 */
package com.torrilio.ios7parallax;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateButtonClickListener implements View.OnClickListener
{
	private final SharedPreferences.Editor	editor;
	private final Context			context;
	private final Dialog			dialog;

	RateButtonClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog)
	{
		this.editor = editor;
		this.context = context;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// With a null editor nothing is saved, so the prompt can come back on a later launch.
		if (editor != null)
		{
			// Written and committed before the store intent, so the flag is kept even when no
			// activity can open the page.
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}

		// If no activity handles market: URIs, nothing opens and the dialog still closes.
		try
		{
			context.startActivity(new Intent("android.intent.action.VIEW", 
					Uri.parse("market://details?id=com.torrilio.ios7parallax")));
		}
		catch (ActivityNotFoundException e)
		{
		}

		dialog.dismiss();
		
	}
}
