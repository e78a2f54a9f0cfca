// Stand-in for Minecraft's block: its default state and its registry holder, which carries its tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    // defaultBlockState
    public BlockState m_49966_() {
        return defaultState;
    }

    // builtInRegistryHolder
    public Holder.Reference<Block> m_204297_() {
        return BuiltInRegistries.f_256975_.holderOf(this).orElseThrow();
    }
}
