// Stand-in for Mutant More's adaptive crossbow: drawn long enough, it loads the projectile its user has.
package com.alexander.mutantmore.items;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AdaptiveCrossbowItem extends CrossbowItem {
    private static final int CHARGE_TICKS = 25;

    // getAllSupportedProjectiles: arrows and ammo charges
    @Override
    public Predicate<ItemStack> m_6442_() {
        return stack -> f_43005_.test(stack) || stack.m_41720_() instanceof AbstractAmmoChargeItem;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return CHARGE_TICKS + 3;
    }

    /**
     * releaseUsing: after a full charge one item of the projectile is loaded (Charged and
     * ChargedProjectiles in the crossbow's tag) and used up, unless the user is in creative.
     */
    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        ItemStack projectile = user.m_6298_(stack);
        if (m_8105_(stack) - timeLeft < CHARGE_TICKS || projectile.m_41619_()) {
            return;
        }
        ItemStack loaded = projectile.m_41777_();
        loaded.m_41764_(1);
        if (!(user instanceof Player player && player.m_150110_().f_35937_)) {
            projectile.m_41774_(1);
        }
        ListTag projectiles = new ListTag();
        projectiles.add(loaded.m_41739_(new CompoundTag()));
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_("ChargedProjectiles", projectiles);
        tag.m_128379_("Charged", true);
    }
}
