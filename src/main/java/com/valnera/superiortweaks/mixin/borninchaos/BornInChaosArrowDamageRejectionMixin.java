/*
 * Redirects each call to DamageSource.m_7640_() inside m_6469_ of the listed Born in Chaos
 * entities, so their own check on the direct entity sees null instead of an arrow. @Pseudo lets
 * the mixin load when those classes are absent, and remap = false keeps the method and target
 * names exactly as written. The config flag is read on every call, so toggling it takes effect on
 * the next hit.
 */
package com.valnera.superiortweaks.mixin.borninchaos;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(
        targets = {
                "net.mcreator.borninchaosv.entity.DarkVortexEntity",
                "net.mcreator.borninchaosv.entity.KrampusEntity",
                "net.mcreator.borninchaosv.entity.LifestealerEntity",
                "net.mcreator.borninchaosv.entity.LifestealerTrueFormEntity",
                "net.mcreator.borninchaosv.entity.LordPumpkinheadEntity",
                "net.mcreator.borninchaosv.entity.LordPumpkinheadWithoutaHorseEntity",
                "net.mcreator.borninchaosv.entity.LordTheHeadlessEntity",
                "net.mcreator.borninchaosv.entity.LordsFelsteedEntity",
                "net.mcreator.borninchaosv.entity.NightmareStalkerEntity",
                "net.mcreator.borninchaosv.entity.PhantomBombEntityEntity",
                "net.mcreator.borninchaosv.entity.PumpkinBombEntity",
                "net.mcreator.borninchaosv.entity.RidingLordsFelsteedEntity",
                "net.mcreator.borninchaosv.entity.SupremeBonescallerNotDespawnEntity"
        },
        priority = 1100,
        remap = false
)
public abstract class BornInChaosArrowDamageRejectionMixin {

    // Born in Chaos rejects arrows through this direct-entity check.
    @Redirect(
            method = "m_6469_",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;m_7640_()Lnet/minecraft/world/entity/Entity;"
            ),
            remap = false
    )
    private Entity superiorTweaks$allowArrowLikeProjectileDamage(DamageSource source) {
        // The real lookup always happens first, so non-arrow sources and the disabled case get
        // exactly the original value.
        Entity directEntity = source.m_7640_();

        // Any AbstractArrow subclass counts, so a spectral arrow is hidden as well, while a
        // snowball or a null direct entity passes through unchanged.
        if (!SuperiorTweaksConfig.isBornInChaosProjectileDamageFixEnabled() || !(directEntity instanceof AbstractArrow)) {
            return directEntity;
        }

        // Some Born in Chaos bosses compare the direct projectile rather than the damage type.
        return null;
    }
}
