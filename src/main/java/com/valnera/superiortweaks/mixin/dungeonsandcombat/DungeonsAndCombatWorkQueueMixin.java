/*
 * Skips the Dungeons and Combat mod's server tick handler when it has no queued work. It reads the
 * mod's static work queue through a shadow field. It cancels the handler only in the END phase,
 * only when the policy allows the optimization, and only when that queue is empty. START phase
 * ticks always run.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;

import java.util.Collection;

import net.minecraftforge.event.TickEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.DungeonsAndCombatMod", remap = false)
public abstract class DungeonsAndCombatWorkQueueMixin {
    /**
     * Binds to the mod's own static workQueue. The element type is unknown here, so only the
     * collection's emptiness is used.
     */
    @Shadow
    @Final
    private static Collection<?> workQueue;

    @Inject(method = "tick", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipEmptyWorkQueueTick(TickEvent.ServerTickEvent event, CallbackInfo ci) {
        // The phase is checked first. For example, a START tick is never cancelled, while an END
        // tick with policy on and zero queued entries is.
        if (event.phase == TickEvent.Phase.END
                && DungeonsCombatCompatPolicy.shouldOptimizeWorkQueue()
                && workQueue.isEmpty()) {
            ci.cancel();
        }
    }
}
