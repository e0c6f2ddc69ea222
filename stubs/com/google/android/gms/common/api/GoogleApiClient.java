// Stand-in for Google Play services' GoogleApiClient. It is never signed in: connect() reports a
// failed connection without a resolution to the registered listeners, later on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(failedListeners);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportFailure;
    private boolean connecting;

    private GoogleApiClient(final List<OnConnectionFailedListener> failedListeners) {
        reportFailure = () -> {
            connecting = false;
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(new ConnectionResult());
            }
        };
    }

    /** A connect while one is under way adds no second report. */
    public void connect() {
        if (!connecting) {
            connecting = true;
            handler.post(reportFailure);
        }
    }

    /** Drops a report still waiting. */
    public void disconnect() {
        handler.removeCallbacks(reportFailure);
        connecting = false;
    }

    public boolean isConnected() {
        return false;
    }
}
