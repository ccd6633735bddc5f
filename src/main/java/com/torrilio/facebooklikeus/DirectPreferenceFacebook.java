package com.torrilio.facebooklikeus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * The entry that recommends the app: it shows the store url and a tap opens it.
 */
public class DirectPreferenceFacebook extends Preference
{
	private final String url;

	public DirectPreferenceFacebook(Context context, String url, com.google.android.gms.plus.b plusClient,
			int requestCode)
	{
		super(context);
		this.url = url;
		setTitle("Recommend this app");
		setSummary(url);
	}

	@Override
	protected void onClick()
	{
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Binds the entry again. */
	public void refresh()
	{
		notifyChanged();
	}
}
