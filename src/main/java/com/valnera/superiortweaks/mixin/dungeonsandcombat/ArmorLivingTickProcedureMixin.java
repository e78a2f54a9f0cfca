/*
 * Cancels the living-tick handlers of four Dungeons and Combat armor procedures at their start
 * whenever the compat policy asks for optimized armor ticks. The target list makes one injection
 * apply to each named class. Each class must have a static onEntityTick taking a LivingTickEvent.
 * When the policy returns false, the original handlers run unchanged.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;

import net.minecraftforge.event.entity.living.LivingEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = {
        "net.mcreator.dungeonsandcombat.procedures.AcidMoltenBlazingAuraProcedure",
        "net.mcreator.dungeonsandcombat.procedures.BlessedGoldArmorSetProcedure",
        "net.mcreator.dungeonsandcombat.procedures.MoltenBlazingArmorBonusSetProcedure",
        "net.mcreator.dungeonsandcombat.procedures.MoltenBlazingCursedArmorSetProcedure"
}, remap = false)
public abstract class ArmorLivingTickProcedureMixin {
    @Inject(method = "onEntityTick", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$replaceSelectedArmorTickHandlers(LivingEvent.LivingTickEvent event, CallbackInfo ci) {
        // The policy is read again on each tick event, so a change in its result takes effect on
        // the next tick.
        if (DungeonsCombatCompatPolicy.shouldOptimizeArmorTicks()) {
            ci.cancel();
        }
    }
}
