// Stand-in for Minecraft's server-side level.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    /**
     * The server level ticks its block entities after its entities.
     */
    @Override
    public void tick() {
        super.tick();
        m_46463_();
    }
}
