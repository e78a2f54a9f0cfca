/*
 * Replaces the Dungeons and Combat login handler that grants the style manual when the compat
 * policy removes the manual. For a server-side player, it first runs the class cleanup and then
 * removes any manual. The original grant is then cancelled for every player. When the policy
 * returns false, the original login handler runs unchanged.
 */
package com.valnera.superiortweaks.mixin.dungeonsandcombat;

import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatClassCleanup;
import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatCompatPolicy;
import com.valnera.superiortweaks.compat.dungeonsandcombat.DungeonsCombatManualCleanup;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.mcreator.dungeonsandcombat.procedures.StyleManualGivenProcedure", remap = false)
public abstract class StyleManualGivenProcedureMixin {
    @Inject(method = "onPlayerLoggedIn", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$skipManualLoginGrant(PlayerEvent.PlayerLoggedInEvent event, CallbackInfo ci) {
        if (DungeonsCombatCompatPolicy.shouldRemoveManual()) {
            // Cleanup needs a ServerPlayer, so a non-server entity gets no cleanup, though its
            // grant is still cancelled below.
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                // Class cleanup runs before manual removal, matching the order in which the two
                // helpers are called.
                DungeonsCombatClassCleanup.cleanup(serverPlayer);
                DungeonsCombatManualCleanup.removeManual(serverPlayer);
            }
            // Cancellation sits outside the instanceof check, so the grant is skipped whenever the
            // policy holds.
            ci.cancel();
        }
    }
}
