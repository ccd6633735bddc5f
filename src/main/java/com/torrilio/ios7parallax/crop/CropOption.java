package com.torrilio.ios7parallax.crop;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app that can crop the picked image, and the intent that starts it.
 */
public class CropOption
{
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
