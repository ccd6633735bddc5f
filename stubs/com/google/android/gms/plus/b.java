/* Plain stand-in for Google Play services (a sign-in service): the client. */
package com.google.android.gms.plus;

public final class b {
	private final com.google.android.gms.common.c callbacks;

	b(com.google.android.gms.common.c callbacks) {
		this.callbacks = callbacks;
	}

	/** Connects. */
	public void a() {
		callbacks.a();
	}

	/** Disconnects. */
	public void c() {
		callbacks.b();
	}
}
