/* Plain stand-in for Google Play services (a sign-in service): told when a connection fails, which
 * it never does here. */
package com.google.android.gms.common;

public interface d {
}
