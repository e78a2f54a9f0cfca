// Stand-in for Minecraft's block list, registered in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    /**
     * A plain Block here; Minecraft's air is an AirBlock.
     */
    public static final Block f_50016_ = register("air", new Block());

    private Blocks() {
    }

    public static Block register(String id, Block block) {
        BuiltInRegistries.f_256975_.m_255290_(ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation(id)), block);
        return block;
    }
}
