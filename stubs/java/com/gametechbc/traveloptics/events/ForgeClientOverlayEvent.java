// Stand-in for Travel Optics' HUD overlay handler: it draws its overlay after each overlay pass it is given.
package com.gametechbc.traveloptics.events;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ForgeClientOverlayEvent {
    /**
     * How many times its overlay has been drawn.
     */
    public static int drawnOverlays;

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        drawnOverlays++;
    }
}
