/*
 * Checks that interacting with a Geo Grandmaster on a client-side level returns SUCCESS without
 * building trade offers or recording a trading player. The same call on a server-side level
 * returns CONSUME, builds two offers and records the player as the trader. Each side has its own
 * Level, entity and Player, so no state carries over between the two halves.
 */
package com.valnera.superiortweaks.compat.gtbcsgeomancyplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.gametechbc.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterEntity;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeoGrandmasterClientInteractTest {
    @TempDir
    Path gameDir;

    /**
     * Both sides use the same overworld key, and only the clientSide flag differs.
     */
    private static Level level(boolean clientSide) {
        return new Level(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")), clientSide);
    }

    @Test
    void clientInteractSucceedsWithoutOffersWhileTheServerRunsTheEntitysOwnCode() {
        ModLoader.boot(gameDir);
        Level client = level(true);
        GeoGrandmasterEntity onClient = new GeoGrandmasterEntity(null, client);
        Player clientPlayer = new Player(client, new GameProfile(UUID.randomUUID(), "trader"));
        assertEquals(InteractionResult.SUCCESS, onClient.m_6071_(clientPlayer, InteractionHand.MAIN_HAND));
        // A null offer list on the client shows the interaction returned before any offers were
        // built there.
        assertNull(onClient.getOffers());
        assertNull(onClient.getTradingPlayer());

        Level server = level(false);
        GeoGrandmasterEntity onServer = new GeoGrandmasterEntity(null, server);
        Player serverPlayer = new Player(server, new GameProfile(UUID.randomUUID(), "trader"));
        assertEquals(InteractionResult.CONSUME, onServer.m_6071_(serverPlayer, InteractionHand.MAIN_HAND));
        assertEquals(2, onServer.getOffers().size());
        // On the server the interacting player object itself becomes the trading player.
        assertSame(serverPlayer, onServer.getTradingPlayer());
    }
}
