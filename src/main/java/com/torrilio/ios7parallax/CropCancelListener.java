/*
 * Drops the image URI that Settings kept from the gallery pick when the user cancels the crop-app
 * chooser dialog.
 */
package com.torrilio.ios7parallax;

import android.content.DialogInterface;

final class CropCancelListener implements android.content.DialogInterface.OnCancelListener
{

	final Settings settings;

	CropCancelListener(Settings settings)
    {
        this.settings = settings;
    }

	public final void onCancel(DialogInterface dialoginterface)
    {
        if(settings.imageUri != null)
        {
        	settings.imageUri = null;
        }
    }
}
