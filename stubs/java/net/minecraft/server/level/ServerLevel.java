// Stand-in for Minecraft's server-side level.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    // getAllEntities
    public Iterable<Entity> m_8583_() {
        return getEntities();
    }
}
