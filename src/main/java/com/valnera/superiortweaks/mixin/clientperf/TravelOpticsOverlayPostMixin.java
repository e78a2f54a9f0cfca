/*
 * Stops the TravelOptics post-overlay handler from running for every GUI overlay when the config
 * switch is on. It lets the handler through only for the crosshair overlay. It hooks the start of
 * the handler and cancels it for any other overlay. With the switch off, nothing changes.
 */
package com.valnera.superiortweaks.mixin.clientperf;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.gametechbc.traveloptics.events.ForgeClientOverlayEvent", remap = false)
public abstract class TravelOpticsOverlayPostMixin {
    @Inject(
            method = "onRenderOverlay",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private static void superiorTweaks$onlyRunTravelOpticsPostOverlayOnce(
            RenderGuiOverlayEvent.Post event,
            CallbackInfo ci
    ) {
        // With the switch off this returns without cancelling, so the original handler runs for
        // every overlay as before.
        if (!SuperiorTweaksConfig.shouldLimitTravelOpticsOverlayPostRendering()) {
            return;
        }

        // Let the TravelOptics post handler run only once per frame, for the crosshair overlay.
        if (event.getOverlay() != VanillaGuiOverlay.CROSSHAIR.type()) {
            // Cancelling at HEAD skips the whole handler body for this overlay only.
            ci.cancel();
        }
    }
}
