/*
 * Picks the Apotheosis loot category for an item stack, starting from the category Apotheosis
 * computed and overriding it in a fixed priority order. A manual override from the override file
 * comes first. Next come rule-based categories, but only when Apotheosis's own TYPE_OVERRIDES has
 * no entry for the item. A universal fallback is used when the result is still null or none. Last,
 * a sword that Better Combat treats as two-handed is upgraded to a heavy weapon. It also registers
 * a reload command that rereads the manual override file and reports how many entries were loaded.
 */
package com.valnera.superiortweaks.compat.apotheosis;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatApotheosisBridge;
import com.valnera.superiortweaks.compat.bettercombat.BetterCombatCompatPolicy;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;
import com.mojang.brigadier.CommandDispatcher;

import dev.shadowsoffire.apotheosis.adventure.AdventureConfig;
import dev.shadowsoffire.apotheosis.adventure.loot.LootCategory;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ApotheosisCategoryCompat {
    private ApotheosisCategoryCompat() {
    }

    /**
     * Each stage can only replace the candidate with a non-null value. Example: no manual entry,
     * no TYPE_OVERRIDES entry, rules return null, original is none, and the fallback yields SWORD.
     * If the stack is two-handed under Better Combat, the result is HEAVY_WEAPON.
     */
    public static LootCategory resolve(ItemStack stack, LootCategory original) {
        if (!SuperiorTweaksConfig.isApotheosisCategoryCompatEnabled() || stack.m_41619_()) {
            return original;
        }

        Item item = stack.m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return original;
        }

        // A manual override returns at once, so it also bypasses the rule, fallback and two-handed
        // sword upgrade stages.
        LootCategory manual = ApotheosisCategoryManualOverrides.get(stack, id);
        if (manual != null) {
            return manual;
        }

        LootCategory candidate = original;
        // An entry in Apotheosis's own TYPE_OVERRIDES makes the rules step skip entirely, leaving
        // that configured type in place.
        if (!AdventureConfig.TYPE_OVERRIDES.containsKey(id)
            && SuperiorTweaksConfig.isApothicCompatCategoryRulesEnabled()) {
            LootCategory ruleCategory = ApothicCategoryRules.resolve(id, item);
            if (ruleCategory != null) {
                candidate = ruleCategory;
            }
        }

        if ((candidate == null || candidate.isNone())
            && SuperiorTweaksConfig.isApothicCompatUniversalFallbackEnabled()) {
            LootCategory fallback = ApothicCategoryRules.resolveUniversalFallback(item);
            if (fallback != null) {
                candidate = fallback;
            }
        }
        // Only SWORD is upgraded. Any other category, including one chosen by the fallback, is
        // returned unchanged.
        if (candidate == LootCategory.SWORD && shouldUpgradeBetterCombatTwoHanded(stack)) {
            return LootCategory.HEAVY_WEAPON;
        }

        return candidate == null ? original : candidate;
    }

    private static boolean shouldUpgradeBetterCombatTwoHanded(ItemStack stack) {
        return SuperiorTweaksConfig.isBetterCombatApotheosisHeavyWeaponClassificationEnabled()
            && BetterCombatCompatPolicy.isLoaded()
            && BetterCombatApotheosisBridge.isTwoHanded(stack);
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Builds the command superior_tweaks apotheosis_categories reload, with the whole tree
        // gated by the requires predicate on the source.
        dispatcher.register(Commands.m_82127_(SuperiorTweaksMod.MOD_ID)
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("apotheosis_categories")
                .then(Commands.m_82127_("reload")
                    .executes(context -> reload(context.getSource())))));
    }

    /**
     * The command result is the total entry count. For example, 3 item overrides and 2 tag
     * overrides report and return 5.
     */
    private static int reload(CommandSourceStack source) {
        ApotheosisCategoryManualOverrides.ReloadResult result = ApotheosisCategoryManualOverrides.reload();
        int count = result.itemCount() + result.tagCount();
        source.m_288197_(
            () -> Component.m_237113_("Reloaded " + count + " Superior Tweaks Apotheosis category overrides."),
            true
        );
        return count;
    }
}
