// Stand-in for Forge's camera viewport events, posted while a frame is rendered.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    public static class ComputeFov extends ViewportEvent {
    }
}
