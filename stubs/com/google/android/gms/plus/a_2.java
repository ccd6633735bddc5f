/* Plain stand-in for Google Play services (a sign-in service): whether the services are there. */
package com.google.android.gms.plus;

import android.content.Context;

public final class a_2 {
	/** 0: available. */
	public static int a(Context context) {
		return 0;
	}
}
