/*
 * Lets other code cast a Mob to this interface and call its m_21519_ method with an equipment slot
 * through an invoker that Mixin generates.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Mob.class)
public interface MobDropChanceAccessor {
    @Invoker("m_21519_")
    float superiorTweaks$getEquipmentDropChance(EquipmentSlot slot);
}
