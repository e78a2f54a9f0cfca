/*
 * Cancels the compass page button's tooltip rendering when the button's index plus the enclosing
 * screen's start offset lies outside the screen's dungeon id list. The enclosing screen is fetched
 * reflectively from the inner class's outer-instance field and then read through the screen
 * accessor.
 */
package com.valnera.superiortweaks.mixin.dungeonz;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.dungeonz.item.screen.DungeonCompassScreen$WidgetButtonPage", remap = false)
public abstract class DungeonCompassWidgetButtonPageMixin {

    @Inject(method = "renderTooltip", at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipOutOfRangeTooltip(GuiGraphics context, int mouseX, int mouseY, CallbackInfo ci) {
        DungeonCompassWidgetButtonPageAccessor widgetButton = (DungeonCompassWidgetButtonPageAccessor) this;
        DungeonCompassScreenAccessor compassScreen = superiorTweaks$getScreen(this);
        // Without the screen the index cannot be checked, so the tooltip is skipped instead of
        // being rendered unchecked.
        if (compassScreen == null) {
            ci.cancel();
            return;
        }

        if (!superiorTweaks$isValidDungeonIndex(widgetButton.superiorTweaks$getIndex(), compassScreen)) {
            ci.cancel();
        }
    }

    /**
     * Same check as the screen mixin's copy: index plus offset must lie in the range 0 to size
     * minus one of a non-null list.
     */
    private static boolean superiorTweaks$isValidDungeonIndex(int buttonIndex, DungeonCompassScreenAccessor screen) {
        List<String> dungeonIds = screen.superiorTweaks$getDungeonIds();
        int effectiveIndex = buttonIndex + screen.superiorTweaks$getIndexStartOffset();
        return dungeonIds != null && effectiveIndex >= 0 && effectiveIndex < dungeonIds.size();
    }

    // Reads the enclosing screen instance through the inner class's synthetic outer reference.
    private static DungeonCompassScreenAccessor superiorTweaks$getScreen(Object widgetButton) {
        try {
            // this$0 is the field javac generates for a non-static inner class. A missing field,
            // or a screen that does not carry the accessor, yields null.
            Field outerScreenField = widgetButton.getClass().getDeclaredField("this$0");
            outerScreenField.setAccessible(true);
            return (DungeonCompassScreenAccessor) outerScreenField.get(widgetButton);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
            return null;
        }
    }
}
