/*
 * Checks that adding jei to the mod set and constructing the mods is enough for
 * ModLoader.jeiPlugins() to hold a SuperiorTweaksJeiPlugin under superior_tweaks:jei, with no
 * configs loaded and no server started.
 */
package com.valnera.superiortweaks.compat.jei;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SuperiorTweaksJeiPluginTest {
    @TempDir
    Path gameDir;

    @Test
    void jeiFindsThePluginByItsUid() {
        ModLoader.begin(gameDir).add("jei");
        ModLoader.construct();

        assertInstanceOf(SuperiorTweaksJeiPlugin.class, ModLoader.jeiPlugins().get(new ResourceLocation("superior_tweaks", "jei")));
    }
}
