/*
 * Handles a tap in the crop-app chooser that Settings builds. It starts the chosen cropper from
 * Settings with request code 2, which onActivityResult then handles as the crop result.
 */
package com.torrilio.ios7parallax;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

final class CropAppClickListener implements android.content.DialogInterface.OnClickListener
{
	final Settings settings;
	private final ArrayList cropApps;

	CropAppClickListener(Settings settings, ArrayList cropApps)
	{
		this.settings = settings;
		this.cropApps = cropApps;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
        // Index i is the tapped row, which matches cropOptions because the chooser's adapter wraps
        // the same list.
        Intent intent = ((com.torrilio.ios7parallax.crop.CropOption) cropApps.get(i)).appIntent;
		settings.startActivityForResult(intent, 2);
	}
}
