// Stand-in for Travel Optics' client Forge events: its camera setup tilts the view by the shake its effects started.
package com.gametechbc.traveloptics.events;

import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeClientEvents {
    /**
     * Degrees the view is thrown by, set while a Travel Optics effect shakes the screen.
     */
    public static float shakeIntensity;

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (shakeIntensity > 0.0F) {
            event.setPitch(event.getPitch() + shakeIntensity);
            event.setRoll(event.getRoll() - shakeIntensity);
        }
    }
}
