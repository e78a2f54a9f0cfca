// Stand-in for Minecraft's projectile helpers, with Forge's weapon hand lookup.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    // Forge: the main hand when its item fits, the offhand otherwise
    public static InteractionHand getWeaponHoldingHand(LivingEntity shooter, Predicate<Item> itemPredicate) {
        return itemPredicate.test(shooter.m_21205_().m_41720_()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
    }

    // getMobArrow
    public static AbstractArrow m_37300_(LivingEntity shooter, ItemStack ammo, float velocity) {
        return new Arrow(shooter.m_9236_(), shooter);
    }
}
