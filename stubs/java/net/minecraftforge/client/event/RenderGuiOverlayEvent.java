// Stand-in for Forge's GUI overlay render events, posted around each overlay the HUD draws.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final NamedGuiOverlay overlay;

    protected RenderGuiOverlayEvent(NamedGuiOverlay overlay) {
        this.overlay = overlay;
    }

    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    /**
     * Posted after an overlay has been drawn.
     */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(NamedGuiOverlay overlay) {
            super(overlay);
        }
    }
}
