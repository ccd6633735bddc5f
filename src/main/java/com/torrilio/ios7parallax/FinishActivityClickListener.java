/*
 * Closes the given LauncherShortcut on any click; LauncherShortcut attaches it to the outer layout
 * of its help screen.
 */
package com.torrilio.ios7parallax;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener
{
	final LauncherShortcut activity;

	FinishActivityClickListener(LauncherShortcut activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
