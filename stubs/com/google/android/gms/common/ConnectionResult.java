// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connect. This
// stand-in is never signed in, so a result never carries a resolution.
package com.google.android.gms.common;

public class ConnectionResult {
}
