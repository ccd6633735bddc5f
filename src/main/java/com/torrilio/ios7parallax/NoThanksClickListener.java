/*
 * Handles the "No, thanks" button of the rating dialog: it saves that the prompt must not show
 * again, then closes the dialog.
 */
package com.torrilio.ios7parallax;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksClickListener implements View.OnClickListener
{
	private final SharedPreferences.Editor editor;
	private final Dialog		dialog;

	NoThanksClickListener(SharedPreferences.Editor editor, Dialog dialog)
	{
		this.editor = editor;
		this.dialog = dialog;
	}

	public final void onClick(View view) { 
		if (editor != null) {
		  // Settings.onCreate returns early once dontshowagain is true, so launch counting and the
		  // prompt stop for good.
		  editor.putBoolean("dontshowagain", true);
		  editor.commit();
		}
		dialog.dismiss();
	}
}
