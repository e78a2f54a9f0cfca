/*
 * Registers with JEI through the @JeiPlugin annotation, supplying only its unique id and leaving
 * every other hook to the IModPlugin defaults.
 */
package com.valnera.superiortweaks.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.resources.ResourceLocation;

@JeiPlugin
public final class SuperiorTweaksJeiPlugin implements IModPlugin {
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("superior_tweaks", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }
}
