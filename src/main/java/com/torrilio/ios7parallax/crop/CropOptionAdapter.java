/*
 * Adapts a list of CropOption entries to rows of R.layout.crop_selector, filling each row's icon
 * and name from the option at that position, and reuses any row the list hands back.
 */
package com.torrilio.ios7parallax.crop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrilio.ios7parallax.R;

import java.util.ArrayList;

/**
 * The rows of the "Select App to Crop" dialog: each app's icon and title.
 */
public class CropOptionAdapter extends ArrayAdapter<CropOption>
{
	public CropOptionAdapter(Context context, ArrayList<CropOption> options)
	{
		super(context, R.layout.crop_selector, options);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated only when none is recycled; passing parent with false applies its
		// layout params without attaching the row.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.crop_selector, parent, false);

		// getItem reads the list given to the constructor, so position must be below getCount.
		CropOption option = getItem(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(option.icon);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(option.title);
		return convertView;
	}
}
