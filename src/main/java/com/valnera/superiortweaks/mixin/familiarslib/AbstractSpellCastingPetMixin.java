package com.valnera.superiortweaks.mixin.familiarslib;

import com.valnera.superiortweaks.compat.familiars.FamiliarsAttributeShareCompat;
import com.valnera.superiortweaks.compat.familiars.FamiliarsDataUpdateCompat;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Sends the library calls in the familiar's tick to the compat classes. Each compat method falls
 * back to the library call when its switch is off, so these redirects change nothing then.
 */
@Pseudo
@Mixin(targets = "net.alshanex.familiarslib.entity.AbstractSpellCastingPet", remap = false)
public abstract class AbstractSpellCastingPetMixin {
    /**
     * Every familiar of one owner asks about the same spellbook, so the answer is cached per
     * owner and tick.
     */
    @Redirect(method = "m_8119_", at = @At(value = "INVOKE",
            target = "Lnet/alshanex/familiarslib/util/CurioUtils;isWearingFamiliarSpellbook(Lnet/minecraft/world/entity/LivingEntity;)Z"),
            require = 1, remap = false)
    private boolean superiorTweaks$isWearingFamiliarSpellbook(LivingEntity entity) {
        return FamiliarsAttributeShareCompat.isWearingFamiliarSpellbook(entity);
    }

    @Redirect(method = "m_8119_", at = @At(value = "INVOKE",
            target = "Lnet/alshanex/familiarslib/util/familiars/FamiliarAttributesHelper;applyAttributes(Lnet/alshanex/familiarslib/entity/AbstractSpellCastingPet;)V"),
            require = 1, remap = false)
    private void superiorTweaks$applyAttributes(AbstractSpellCastingPet familiar) {
        FamiliarsAttributeShareCompat.applyAttributes(familiar);
    }

    @Redirect(method = "m_8119_", at = @At(value = "INVOKE",
            target = "Lnet/alshanex/familiarslib/util/familiars/FamiliarAttributesHelper;removeAttributes(Lnet/alshanex/familiarslib/entity/AbstractSpellCastingPet;)V"),
            require = 1, remap = false)
    private void superiorTweaks$removeAttributes(AbstractSpellCastingPet familiar) {
        FamiliarsAttributeShareCompat.removeAttributes(familiar);
    }

    /**
     * Skips the full save while the familiar's tracked state is unchanged, up to the configured
     * interval.
     */
    @Redirect(method = "m_8119_", at = @At(value = "INVOKE",
            target = "Lnet/alshanex/familiarslib/util/familiars/FamiliarManager;updateFamiliarData(Lnet/alshanex/familiarslib/entity/AbstractSpellCastingPet;)V"),
            require = 1, remap = false)
    private void superiorTweaks$updateFamiliarData(AbstractSpellCastingPet familiar) {
        FamiliarsDataUpdateCompat.updateFamiliarData(familiar);
    }
}
