package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Google Play games leaderboards (sign-in services are not rebuilt here): the best
 * score of each leaderboard is kept on its client, and the leaderboards screen is an Intent carrying
 * those scores as extras keyed by leaderboard id.
 */
public final class Games {
    public static final class Leaderboards {
        private static final Map<GoogleApiClient, Map<String, Long>> BEST = new WeakHashMap<>();

        public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Keeps the larger score, even where a real leaderboard ranks smaller scores better.
            BEST.computeIfAbsent(client, c -> new HashMap<>()).merge(leaderboardId, score, Math::max);
        }

        public static synchronized Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Intent intent = new Intent();
            for (Map.Entry<String, Long> best : BEST.getOrDefault(client, new HashMap<>()).entrySet()) {
                intent.putExtra(best.getKey(), (long) best.getValue());
            }
            return intent;
        }
    }
}
