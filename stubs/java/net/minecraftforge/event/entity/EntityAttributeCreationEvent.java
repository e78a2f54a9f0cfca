// Stand-in for Forge's attribute-creation event, posted on the mod bus at start.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
}
