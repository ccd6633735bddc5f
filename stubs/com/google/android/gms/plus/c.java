/* Plain stand-in for Google Play services (a sign-in service): builds the client. */
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.d;

public final class c {
	private final com.google.android.gms.common.c callbacks;

	public c(Context context, com.google.android.gms.common.c callbacks, d failedListener) {
		this.callbacks = callbacks;
	}

	public c a() {
		return this;
	}

	public b b() {
		return new b(callbacks);
	}
}
