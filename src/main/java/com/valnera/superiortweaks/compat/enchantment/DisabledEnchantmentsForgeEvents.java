/*
 * Each Forge tag reload sets the creative-tab reload flag in DisabledEnchantments, to be consumed
 * later.
 */
package com.valnera.superiortweaks.compat.enchantment;

import net.minecraftforge.event.TagsUpdatedEvent;

public final class DisabledEnchantmentsForgeEvents {
    private DisabledEnchantmentsForgeEvents() {}

    public static void onTagsUpdated(TagsUpdatedEvent event) {
        DisabledEnchantments.markCreativeTabsDirty();
    }
}
