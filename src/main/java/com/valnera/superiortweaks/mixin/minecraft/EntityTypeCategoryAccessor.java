/*
 * An accessor that writes the final category field of an EntityType, so a type's mob category can
 * be reassigned after the type is constructed.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EntityType.class)
public interface EntityTypeCategoryAccessor {
    @Mutable
    @Final
    @Accessor("category")
    void superiorTweaks$setCategory(MobCategory category);
}
