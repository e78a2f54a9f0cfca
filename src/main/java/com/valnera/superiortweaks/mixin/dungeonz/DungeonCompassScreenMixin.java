/*
 * Guards the compass screen's button callback. A click is cancelled before the original callback
 * body runs when the button's index, shifted by the screen's start offset, falls outside the
 * screen's dungeon id list.
 */
package com.valnera.superiortweaks.mixin.dungeonz;

import java.util.List;

import net.minecraft.client.gui.components.Button;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.dungeonz.item.screen.DungeonCompassScreen", remap = false)
public abstract class DungeonCompassScreenMixin {

    @Inject(method = "lambda$init$0", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipOutOfRangeDungeonSelection(Button button, CallbackInfo ci) {
        // Buttons of any other class have no index accessor, so they run the original callback
        // unchanged.
        if (!(button instanceof DungeonCompassWidgetButtonPageAccessor widgetButton)) {
            return;
        }

        DungeonCompassScreenAccessor compassScreen = (DungeonCompassScreenAccessor) this;
        if (!superiorTweaks$isValidDungeonIndex(widgetButton.superiorTweaks$getIndex(), compassScreen)) {
            ci.cancel();
        }
    }

    private static boolean superiorTweaks$isValidDungeonIndex(int buttonIndex, DungeonCompassScreenAccessor screen) {
        List<String> dungeonIds = screen.superiorTweaks$getDungeonIds();
        // Example: index 2 with offset 5 checks position 7, which is valid only when the list
        // holds at least 8 ids. A null list is always invalid.
        int effectiveIndex = buttonIndex + screen.superiorTweaks$getIndexStartOffset();
        return dungeonIds != null && effectiveIndex >= 0 && effectiveIndex < dungeonIds.size();
    }
}
