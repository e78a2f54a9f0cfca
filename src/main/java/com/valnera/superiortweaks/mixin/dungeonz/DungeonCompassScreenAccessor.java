/*
 * Exposes two private fields of the dungeon compass screen, the dungeon id list and the index
 * start offset, so the compass mixins can range-check a button's index.
 */
package com.valnera.superiortweaks.mixin.dungeonz;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "net.dungeonz.item.screen.DungeonCompassScreen", remap = false)
public interface DungeonCompassScreenAccessor {
    @Accessor("dungeonIds")
    List<String> superiorTweaks$getDungeonIds();

    @Accessor("indexStartOffset")
    int superiorTweaks$getIndexStartOffset();
}
