// Stand-in for Google Play Games' Games entry point. Its client is never connected, so every call
// that needs a connection fails as it would on an unconnected client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Object API = new Object();
    public static final Object SCOPE_GAMES = new Object();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            throw notConnected();
        }

        public void unlock(GoogleApiClient client, String id) {
            throw notConnected();
        }
    }

    public static class LeaderboardsApi {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            throw notConnected();
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            throw notConnected();
        }
    }

    public static void signOut(GoogleApiClient client) {
        throw notConnected();
    }

    static IllegalStateException notConnected() {
        return new IllegalStateException("GoogleApiClient is not connected");
    }
}
