/* Plain stand-in for Google Play services (a sign-in service): told when the client connects and
 * disconnects. */
package com.google.android.gms.common;

public interface c {
	/** Connected. */
	void a();

	/** Disconnected. */
	void b();
}
