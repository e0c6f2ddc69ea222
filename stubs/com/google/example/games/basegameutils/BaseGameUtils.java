// Stand-in for the Play Games samples' BaseGameUtils helpers. Sign-in is never offered: a
// connection failure only shows its fallback message.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return new AlertDialog.Builder(activity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /** Returns true only when a resolution was started; this stand-in has none. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        makeSimpleDialog(activity, fallbackErrorMessage).show();
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode, int actResp,
                                               int errorDescription) {
        makeSimpleDialog(activity, activity.getString(errorDescription)).show();
    }
}
