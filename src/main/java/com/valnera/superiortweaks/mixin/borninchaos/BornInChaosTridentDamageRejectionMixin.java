/*
 * Redirects each DamageSource.m_276093_ key check inside m_6469_ of the listed Born in Chaos
 * entities, answering false for the f_268714_ key while the projectile damage fix is enabled.
 * Other keys, and every key when the fix is off, get the real answer, so only that one check is
 * suppressed. Every target here is also a target of the arrow mixin, so these entities receive
 * both redirects.
 */
package com.valnera.superiortweaks.mixin.borninchaos;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(
        targets = {
                "net.mcreator.borninchaosv.entity.DarkVortexEntity",
                "net.mcreator.borninchaosv.entity.LifestealerEntity",
                "net.mcreator.borninchaosv.entity.LifestealerTrueFormEntity",
                "net.mcreator.borninchaosv.entity.NightmareStalkerEntity",
                "net.mcreator.borninchaosv.entity.PhantomBombEntityEntity",
                "net.mcreator.borninchaosv.entity.PumpkinBombEntity",
                "net.mcreator.borninchaosv.entity.SupremeBonescallerNotDespawnEntity"
        },
        priority = 1100,
        remap = false
)
public abstract class BornInChaosTridentDamageRejectionMixin {

    // These Born in Chaos bosses check the damage type for trident damage and reject it.
    @Redirect(
            method = "m_6469_",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;m_276093_(Lnet/minecraft/resources/ResourceKey;)Z"
            ),
            remap = false
    )
    private boolean superiorTweaks$allowTridentDamage(DamageSource source, ResourceKey<DamageType> damageType) {
        // The key is compared by reference, so it matches only when the target passes the very
        // instance held in DamageTypes.f_268714_; the config is checked first, so a disabled fix
        // skips even that comparison.
        if (
                SuperiorTweaksConfig.isBornInChaosProjectileDamageFixEnabled()
                        && damageType == DamageTypes.f_268714_
        ) {
            // Pretending the source is not trident lets the hit fall through to normal boss damage handling.
            return false;
        }

        return source.m_276093_(damageType);
    }
}
