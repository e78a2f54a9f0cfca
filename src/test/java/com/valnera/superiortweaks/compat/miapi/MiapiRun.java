package com.valnera.superiortweaks.compat.miapi;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import smartin.miapi.modules.ItemModule;

/**
 * A run of the host with Miapi beside the mod: a server started, a player logged in and the client joined as that player.
 */
final class MiapiRun {
    private MiapiRun() {
    }

    static ServerPlayer start(Path gameDir) {
        ModLoader.begin(gameDir).add("miapi");
        ModLoader.construct();
        ModLoader.loadConfigs();
        ModLoader.setup();
        ModLoader.startServer();
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(UUID.randomUUID(), "Steve"));
        ModLoader.login(player);
        ModLoader.connectClient(player.m_36316_());
        return player;
    }

    static Item item(String id) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        return item != null ? item : Items.register(id, new Item());
    }

    /** A module as its JSON data would define it, registered under its name. */
    static ItemModule module(String name, String properties) {
        Map<String, com.google.gson.JsonElement> values = JsonParser.parseString(properties).getAsJsonObject().asMap();
        ItemModule module = new ItemModule(name, values);
        ItemModule.moduleRegistry.put(name, module);
        return module;
    }

    /** A modular sword: a handle of that durability with a guard in slot 0, the guard's slot 1 free. */
    static ItemStack sword(int durability) {
        ItemModule.ModuleInstance handle = new ItemModule.ModuleInstance(module("handle_" + durability, "{\"durability\":" + durability + "}"));
        ItemModule.ModuleInstance guard = new ItemModule.ModuleInstance(module("guard", "{}"));
        guard.parent = handle;
        handle.subModules.put(0, guard);
        ItemStack sword = new ItemStack(item("miapi:modular_sword"));
        handle.writeToItem(sword);
        return sword;
    }
}
