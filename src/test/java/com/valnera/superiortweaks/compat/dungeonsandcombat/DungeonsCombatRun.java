/*
 * Helpers shared by the Dungeons and Combat tests. start overwrites the server config, then walks
 * ModLoader through begin, construct, loadConfigs, setup and startServer in that order. The other
 * helpers look up the mod's advancements and items by path under
 * DungeonsCombatCompatPolicy.MOD_ID, make players, equip armor sets and advance ticks on the run a
 * test has started.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A run of the host: the mod booted beside Dungeons and Combat (or without it) and a server started.
 */
final class DungeonsCombatRun {
    private DungeonsCombatRun() {
    }

    static MinecraftServer start(Path gameDir, boolean dungeonsAndCombat, String settings) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The section header is written first so every line in settings lands inside
        // [dungeonsAndCombatCompat]; passing "" keeps the defaults.
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), "[dungeonsAndCombatCompat]\n" + settings);
        Set<String> mods = ModLoader.begin(gameDir);
        if (dungeonsAndCombat) {
            // Added between begin and construct, so the mod counts as present before anything is
            // constructed; with false it is left out.
            mods.add(DungeonsCombatCompatPolicy.MOD_ID);
        }
        ModLoader.construct();
        ModLoader.loadConfigs();
        ModLoader.setup();
        return ModLoader.startServer();
    }

    static ServerPlayer player(MinecraftServer server) {
        // The player is placed in the server's m_129783_ level but is not logged in; tests call
        // ModLoader.login themselves.
        return new ServerPlayer(server.m_129783_(), new GameProfile(UUID.randomUUID(), "Steve"));
    }

    static Advancement advancement(MinecraftServer server, String path) {
        return server.m_129889_().m_136041_(new ResourceLocation(DungeonsCombatCompatPolicy.MOD_ID, path));
    }

    static ItemStack stack(String path) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(DungeonsCombatCompatPolicy.MOD_ID, path)), 1);
    }

    /**
     * Fills four slots from one prefix: "blessed_gold" gives blessed_gold_helmet, _chestplate,
     * _leggings and _boots.
     */
    static void wear(LivingEntity entity, String set) {
        entity.m_8061_(EquipmentSlot.HEAD, stack(set + "_helmet"));
        entity.m_8061_(EquipmentSlot.CHEST, stack(set + "_chestplate"));
        entity.m_8061_(EquipmentSlot.LEGS, stack(set + "_leggings"));
        entity.m_8061_(EquipmentSlot.FEET, stack(set + "_boots"));
    }

    /**
     * Makes one ModLoader.tickServer call per tick; zero or a negative count does nothing.
     */
    static void tick(int times) {
        for (int i = 0; i < times; i++) {
            ModLoader.tickServer();
        }
    }
}
