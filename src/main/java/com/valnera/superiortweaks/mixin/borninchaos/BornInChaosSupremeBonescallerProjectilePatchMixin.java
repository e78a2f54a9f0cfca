/*
 * Declares an empty pseudo mixin on SupremeBonescallerEntity at priority 900 that adds no members
 * or injections.
 */
package com.valnera.superiortweaks.mixin.borninchaos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "net.mcreator.borninchaosv.entity.SupremeBonescallerEntity", priority = 900, remap = false)
public abstract class BornInChaosSupremeBonescallerProjectilePatchMixin {
}
