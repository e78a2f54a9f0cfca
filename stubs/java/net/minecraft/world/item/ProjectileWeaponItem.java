// Stand-in for Minecraft's ProjectileWeaponItem.
package net.minecraft.world.item;

import java.util.function.Predicate;

public class ProjectileWeaponItem extends Item {

    // ARROW_ONLY
    public static final Predicate<ItemStack> f_43005_ = stack -> stack.m_41720_() instanceof ArrowItem;

    // getAllSupportedProjectiles
    public Predicate<ItemStack> m_6442_() {
        // Fixed to arrows here, for crossbows too; Minecraft's crossbow also accepts fireworks.
        return f_43005_;
    }
}
