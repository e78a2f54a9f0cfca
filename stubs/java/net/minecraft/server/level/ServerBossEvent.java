// Stand-in for Minecraft's server boss bar: the players it is shown to.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ServerBossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    // addPlayer
    public void m_6543_(ServerPlayer player) {
        players.add(player);
    }

    // removeAllPlayers
    public void m_7706_() {
        players.clear();
    }

    // getPlayers
    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(players);
    }
}
