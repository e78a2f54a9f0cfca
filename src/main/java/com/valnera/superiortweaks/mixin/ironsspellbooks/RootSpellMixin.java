/*
 * Hooks the rooting spell's cast so the root it spawns is prepared as a breakable vine. The first
 * redirect passes the spawned entity and the cast's spell level to IronsRootVineHealthCompat just
 * before the original m_7967_ call runs. The second performs the original m_7998_ mount and, when
 * that succeeds with the toggle on, calls m_6210_ on the vehicle so its size reflects the new
 * rider.
 */
package com.valnera.superiortweaks.mixin.ironsspellbooks;

import com.valnera.superiortweaks.compat.ironsspellbooks.IronsRootVineHealthCompat;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.spells.nature.RootSpell", remap = false)
public abstract class RootSpellMixin {
    /**
     * Applies to each matching m_7967_ call in onCast. The compat call runs before the entity is
     * added, and the original return value is passed through unchanged.
     */
    @Redirect(method = "onCast", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;m_7967_(Lnet/minecraft/world/entity/Entity;)Z"), require = 1, remap = false)
    private boolean superiorTweaks$initializeBreakableRootVine(Level spawnLevel, Entity spawnedEntity, Level level,
            int spellLevel, LivingEntity caster, CastSource castSource, MagicData playerMagicData) {
        IronsRootVineHealthCompat.initializeBreakableRootVine(spawnedEntity, spellLevel);
        return spawnLevel.m_7967_(spawnedEntity);
    }

    @Redirect(method = "onCast", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_7998_(Lnet/minecraft/world/entity/Entity;Z)Z"), require = 1, remap = false)
    private boolean superiorTweaks$refreshBreakableRootDimensionsAfterMount(LivingEntity target, Entity vehicle,
            boolean force, Level level, int spellLevel, LivingEntity caster, CastSource castSource,
            MagicData playerMagicData) {
        boolean mounted = target.m_7998_(vehicle, force);
        // The refresh runs only after a successful mount, because the root's pick box is computed
        // from the entity riding it.
        if (mounted && SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            vehicle.m_6210_();
        }
        return mounted;
    }
}
