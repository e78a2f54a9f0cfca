/*
 * Hooks the mod into the scripting library: it registers both event groups, exposes input,
 * cooldown and, when the sanitydim mod is loaded, sanity bindings as script globals, and during
 * data generation turns two startup events into tag JSON files. Each tag is written only when a
 * script listens and actually adds ids.
 */
package com.valnera.superiortweaks.compat.kubejs;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;
import com.valnera.superiortweaks.compat.sanitydim.KubeJsSanityBridge;
import com.valnera.superiortweaks.input.SuperiorTweaksInputBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.latvian.mods.kubejs.KubeJSPlugin;
import dev.latvian.mods.kubejs.generator.DataJsonGenerator;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import dev.latvian.mods.kubejs.script.ScriptType;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

public final class SuperiorTweaksKubeJsPlugin extends KubeJSPlugin {
    @Override
    public void registerEvents() {
        SuperiorTweaksKubeJsEvents.SUPERIOR_GROUP.register();
        SuperiorTweaksKubeJsEvents.GROUP.register();
    }

    @Override
    public void registerBindings(BindingsEvent event) {
        event.add("SuperiorTweaksInput", SuperiorTweaksInputBinding.INSTANCE);
        event.add("SuperiorTweaksCooldowns", KubeJsCooldownBridge.class);
        // The sanity binding class is handed to scripts only when that mod is present.
        if (ModList.get().isLoaded("sanitydim")) {
            event.add("SuperiorTweaksSanity", KubeJsSanityBridge.class);
        }
    }

    @Override
    public void generateDataJsons(DataJsonGenerator generator) {
        generateDisabledEnchantmentsTag(generator);
        generateHiddenJeedEffectsTag(generator);
    }

    private static void generateDisabledEnchantmentsTag(DataJsonGenerator generator) {
        if (!SuperiorTweaksKubeJsEvents.DISABLE_ENCHANTMENTS.hasListeners()) {
            return;
        }

        DisableEnchantmentsEventJS event = new DisableEnchantmentsEventJS();
        // The post runs between beginning and ending tag serialization; finally ends it even if a
        // listener throws.
        DisabledEnchantments.beginTagSerialization();
        try {
            SuperiorTweaksKubeJsEvents.DISABLE_ENCHANTMENTS.post(ScriptType.STARTUP, event);
        } finally {
            DisabledEnchantments.endTagSerialization();
        }
        // No file is generated when listeners added nothing.
        if (event.getDisabled().isEmpty()) {
            return;
        }

        JsonObject json = new JsonObject();
        // A replace of false makes this tag merge with other sources of the same tag instead of
        // overriding them.
        json.addProperty("replace", false);
        JsonArray values = new JsonArray();
        event.getDisabled()
                .stream()
                .map(ResourceLocation::toString)
                .sorted()
                .forEach(values::add);
        json.add("values", values);

        // Written under namespace enchantmentdisabletag at path tags/enchantment/disabled.
        generator.json(new ResourceLocation("enchantmentdisabletag", "tags/enchantment/disabled"), json);
    }

    private static void generateHiddenJeedEffectsTag(DataJsonGenerator generator) {
        if (!SuperiorTweaksKubeJsEvents.HIDE_JEI_EFFECTS.hasListeners()) {
            return;
        }

        HideJeiEffectsEventJS event = new HideJeiEffectsEventJS();
        SuperiorTweaksKubeJsEvents.HIDE_JEI_EFFECTS.post(ScriptType.STARTUP, event);
        if (event.getHiddenEffectIds().isEmpty()) {
            return;
        }

        JsonObject json = new JsonObject();
        json.addProperty("replace", false);
        JsonArray values = new JsonArray();
        event.getHiddenEffectIds()
                .stream()
                .map(ResourceLocation::toString)
                .sorted()
                .forEach(values::add);
        json.add("values", values);

        // Same layout as the enchantment tag, written under namespace jeed at path
        // tags/mob_effect/hidden.
        generator.json(new ResourceLocation("jeed", "tags/mob_effect/hidden"), json);
    }
}
