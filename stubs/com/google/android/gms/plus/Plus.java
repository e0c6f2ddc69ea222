// Stand-in for Google+ (Plus): only the API and scope handed to GoogleApiClient.Builder.
package com.google.android.gms.plus;

public final class Plus {
    public static final Object API = new Object();
    public static final Object SCOPE_PLUS_LOGIN = new Object();

    private Plus() {
    }
}
