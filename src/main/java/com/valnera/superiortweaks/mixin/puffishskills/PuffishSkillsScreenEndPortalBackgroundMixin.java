/*
 * Swaps the skills screen's static background for an end-portal one when the config flag is on.
 * Two hooks read the same flag on every call. One draws the portal at the head of
 * drawContentWithCategory, placed at the active category's X and Y. The other cancels
 * drawBackground outright. With the flag off, both return at once and the screen draws as before.
 */
package com.valnera.superiortweaks.mixin.puffishskills;

import com.valnera.superiortweaks.compat.puffishskills.PuffishSkillsEndPortalBackgroundRenderer;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.puffish.skillsmod.client.config.ClientBackgroundConfig;
import net.puffish.skillsmod.client.data.ClientCategoryData;
import net.puffish.skillsmod.client.gui.SkillsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SkillsScreen.class, remap = false)
public abstract class PuffishSkillsScreenEndPortalBackgroundMixin {

    @Inject(method = "drawContentWithCategory(Lnet/minecraft/client/gui/GuiGraphics;DDLnet/puffish/skillsmod/client/data/ClientCategoryData;)V",
            at = @At("HEAD"), remap = false)
    private void superiorTweaks$renderEndPortalBackground(
            GuiGraphics guiGraphics,
            double mouseX,
            double mouseY,
            ClientCategoryData activeCategoryData,
            CallbackInfo ci
    ) {
        if (!SuperiorTweaksConfig.enablePuffishSkillsEndPortalBackground()) {
            return;
        }
        // Because this runs at HEAD, the portal is drawn before any of the category's content, so
        // that content paints over it.
        PuffishSkillsEndPortalBackgroundRenderer.render(
                guiGraphics,
                activeCategoryData.getX(),
                activeCategoryData.getY()
        );
    }

    @Inject(method = "drawBackground(Lnet/minecraft/client/gui/GuiGraphics;Lnet/puffish/skillsmod/client/config/ClientBackgroundConfig;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipStaticBackground(
            GuiGraphics guiGraphics,
            ClientBackgroundConfig background,
            CallbackInfo ci
    ) {
        // Without this cancel, the static background would still be drawn each time drawBackground
        // is called, even with the portal on.
        if (SuperiorTweaksConfig.enablePuffishSkillsEndPortalBackground()) {
            ci.cancel();
        }
    }
}
