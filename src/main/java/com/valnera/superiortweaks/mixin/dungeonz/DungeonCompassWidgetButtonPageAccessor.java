/*
 * Exposes the private index field of the compass screen's page widget button, which both compass
 * mixins read for their range checks.
 */
package com.valnera.superiortweaks.mixin.dungeonz;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "net.dungeonz.item.screen.DungeonCompassScreen$WidgetButtonPage", remap = false)
public interface DungeonCompassWidgetButtonPageAccessor {
    @Accessor("index")
    int superiorTweaks$getIndex();
}
