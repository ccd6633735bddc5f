package com.torrilio.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The images in the external files dir that the renderer loads: the built-in backgrounds are
 * written there at twice the portrait width by the portrait height.
 */
public final class WallpaperCache
{
	public static void resizeDefaultBackground(Context context, int index)
	{
		// The portrait size that Settings and RotationGetter store, else the display's.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = prefs.getInt("portraitWidth", metrics.widthPixels);
		int height = prefs.getInt("portraitHeight", metrics.heightPixels);

		String name = "defaultBackground" + index + ".jpg";
		try (InputStream in = context.getAssets().open("data/" + name);
				OutputStream out = new FileOutputStream(new File(context.getExternalFilesDir(null), name)))
		{
			Bitmap image = BitmapFactory.decodeStream(in);
			Bitmap.createScaledBitmap(image, 2 * width, height, true)
					.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static int countCacheFiles(Context context)
	{
		File[] files = context.getExternalFilesDir(null).listFiles();
		return (files != null) ? files.length : 0;
	}

	public static void deleteCacheFiles(Context context)
	{
		File[] files = context.getExternalFilesDir(null).listFiles();
		if (files == null)
			return;
		for (File file : files)
			file.delete();
	}
}
