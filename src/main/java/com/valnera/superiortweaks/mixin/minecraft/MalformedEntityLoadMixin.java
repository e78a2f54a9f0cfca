/*
 * Stops EntityType.loadEntityRecursive before it does anything when the saved entity data has a
 * blank id, so no entity is created from that data.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityType.class)
public abstract class MalformedEntityLoadMixin {
    @Inject(method = "loadEntityRecursive", at = @At("HEAD"), cancellable = true)
    private static void superiorTweaks$skipBlankEntityIds(
        CompoundTag entityNbt,
        Level level,
        Function<Entity, Entity> mappingFunction,
        CallbackInfoReturnable<Entity> cir
    ) {
        // An id that is empty or only whitespace counts as blank. Returning null at HEAD skips the
        // whole method, so neither the entity nor anything else it would load from this tag is
        // built.
        if (entityNbt.m_128461_("id").isBlank()) {
            cir.setReturnValue(null);
        }
    }
}
