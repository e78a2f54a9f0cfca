/*
 * Before an item frame reads its saved data, drops the Item entry when that entry is not a
 * compound or fails the malformed-item test, so the frame loads with nothing in it.
 */
package com.valnera.superiortweaks.mixin.minecraft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.decoration.ItemFrame;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemFrame.class)
public abstract class MalformedItemFrameLoadMixin {
    @Inject(method = "readAdditionalSaveData", at = @At("HEAD"))
    private void superiorTweaks$removeMalformedDisplayedItem(CompoundTag tag, CallbackInfo ci) {
        if (!tag.m_128441_("Item")) {
            return;
        }

        // A non-compound Item is removed without being inspected, while a compound one is removed
        // only if the test flags it. The tag is edited in place, so the caller's tag loses the
        // entry as well.
        if (!tag.m_128425_("Item", Tag.TAG_COMPOUND) || superiorTweaks$isMalformedItemFrameItem(tag.m_128469_("Item"))) {
            tag.m_128473_("Item");
        }
    }

    // 99 matches any numeric tag type
    private static boolean superiorTweaks$isMalformedItemFrameItem(CompoundTag itemTag) {
        // Flags an item whose id is blank, that has a components compound or a lowercase count
        // key, or whose Count is missing, not numeric, or zero or less. For example, a nonblank id
        // with numeric Count 1 and neither extra key passes, while the same item with Count 0 is
        // flagged.
        return itemTag.m_128461_("id").isBlank()
            || itemTag.m_128425_("components", Tag.TAG_COMPOUND)
            || itemTag.m_128441_("count")
            || !itemTag.m_128425_("Count", 99)
            || itemTag.m_128445_("Count") <= 0;
    }
}
