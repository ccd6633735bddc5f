/* Plain stand-in for Google Play services (a sign-in service): the result of a failed connection. */
package com.google.android.gms.common;

public final class a_2 {
}
