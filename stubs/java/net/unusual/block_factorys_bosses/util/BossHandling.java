// Stand-in for Block Factory's Bosses' boss tracking: the bosses the client follows, by boss bar id, and whether their music plays.
package net.unusual.block_factorys_bosses.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BossHandling {
    public static final Map<UUID, TrackedBoss> TRACKED_BOSSES = new HashMap<>();

    public record TrackedBoss(int type, boolean playingMusic) {
        public TrackedBoss setMusic(boolean playingMusic) {
            return new TrackedBoss(type, playingMusic);
        }
    }
}
