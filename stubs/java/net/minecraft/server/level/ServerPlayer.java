// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    // server: the one that runs the level the player is made in
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(Level level, GameProfile profile) {
        super(level, profile);
        f_8924_ = level == null ? null : level.m_7654_();
    }

    // getAdvancements
    public PlayerAdvancements m_8960_() {
        return advancements;
    }
}
