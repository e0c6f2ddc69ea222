// Stand-in for Google Play services' Status. The client is never connected, so no call succeeds.
package com.google.android.gms.common.api;

public class Status {
    public boolean isSuccess() {
        return false;
    }
}
