// Stand-in for Minecraft's item frame: the displayed item, read back from its saved data.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemFrame(EntityType<? extends ItemFrame> type, Level level) {
        super(type, level);
    }

    // getItem
    public ItemStack m_31822_() {
        return item;
    }

    /**
     * Reads only the item, while Minecraft also restores rotation, facing and drop chance.
     */
    public void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag itemTag = tag.m_128469_("Item");
        if (!itemTag.m_128456_()) {
            item = ItemStack.m_41712_(itemTag);
        }
    }
}
