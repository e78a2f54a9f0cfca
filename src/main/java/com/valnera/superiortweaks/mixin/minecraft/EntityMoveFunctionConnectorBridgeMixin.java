/*
 * An empty mixin on Entity.MoveFunction: it declares no members, so it adds nothing to that
 * interface.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Entity.MoveFunction.class)
public interface EntityMoveFunctionConnectorBridgeMixin {
}
