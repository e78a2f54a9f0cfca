// Stand-in for Tide's enchanted pocket watch: used on an entity, it freezes it for a while.
package com.li64.tide.registries.items;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EnchantedPocketWatchItem extends Item {
    // interactLivingEntity
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        target.getPersistentData().m_128405_("TideFrozenTicks", 200);
        return InteractionResult.SUCCESS;
    }
}
