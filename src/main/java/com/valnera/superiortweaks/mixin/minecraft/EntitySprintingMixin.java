/*
 * After each Entity.setSprinting call returns, notifies SprintStateTracker when the entity is a
 * server player. Only the player is passed on, not the sprinting flag.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import com.valnera.superiortweaks.input.SprintStateTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class EntitySprintingMixin {
    /**
     * Injecting at RETURN runs the hook after the method body has finished. Any entity that is not
     * a ServerPlayer fails the instanceof test and is ignored.
     */
    @Inject(method = "setSprinting", at = @At("RETURN"))
    private void superiorTweaks$afterSetSprinting(boolean sprinting, CallbackInfo callbackInfo) {
        Entity self = (Entity) (Object) this;
        if (self instanceof ServerPlayer serverPlayer) {
            SprintStateTracker.handleSprintingSet(serverPlayer);
        }
    }
}
