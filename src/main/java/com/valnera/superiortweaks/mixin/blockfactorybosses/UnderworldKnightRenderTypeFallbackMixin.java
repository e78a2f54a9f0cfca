/*
 * Guards UnderworldKnightRenderer.getRenderType against a null result. After the original runs, a
 * null RenderType is replaced with one built from the same texture through RenderType.m_110473_.
 * Any non-null result is returned untouched. @Pseudo and remap = false let the mixin target the
 * renderer by its string name without game-name remapping.
 */
package com.valnera.superiortweaks.mixin.blockfactorybosses;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.unusual.block_factorys_bosses.entity.boss.knight.UnderworldKnightEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.unusual.block_factorys_bosses.geckolib.boss.knight.UnderworldKnightRenderer", remap = false)
public abstract class UnderworldKnightRenderTypeFallbackMixin {
    /**
     * The full descriptor pins the overload that takes UnderworldKnightEntity, so only that
     * signature is hooked.
     */
    @Inject(
            method = "getRenderType(Lnet/unusual/block_factorys_bosses/entity/boss/knight/UnderworldKnightEntity;Lnet/minecraft/resources/ResourceLocation;Lnet/minecraft/client/renderer/MultiBufferSource;F)Lnet/minecraft/client/renderer/RenderType;",
            at = @At("RETURN"),
            cancellable = true,
            remap = false
    )
    private void superiorTweaks$replaceNullUnderworldKnightRenderType(
            UnderworldKnightEntity entity,
            ResourceLocation texture,
            MultiBufferSource bufferSource,
            float partialTick,
            CallbackInfoReturnable<RenderType> cir
    ) {
        // Only the null case is changed, so callers get a RenderType built from the texture passed
        // into this call instead of null.
        if (cir.getReturnValue() == null) {
            cir.setReturnValue(RenderType.m_110473_(texture));
        }
    }
}
