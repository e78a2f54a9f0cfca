/*
 * Takes over drawing of custom icons, fitting an image of any recorded size into a 16-pixel square
 * centred on the given point while keeping its aspect ratio. Sizes come from
 * EzActionsVariableIconRegistry. Non-custom icons and missing textures fall through to the
 * original drawIcon.
 */
package com.valnera.superiortweaks.mixin.ezactions;

import com.valnera.superiortweaks.compat.ezactions.EzActionsVariableIconRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.z2six.ezactions.data.icon.IconSpec;
import org.z2six.ezactions.util.CustomIconManager;

@Pseudo
@Mixin(targets = "org.z2six.ezactions.gui.IconRenderer", remap = false)
public abstract class IconRendererVariableSizeMixin {
    @Unique
    private static final int superiorTweaks$slotSize = 16;

    /**
     * Every early return leaves the call uncancelled, so the original method draws those icons.
     */
    @Inject(method = "drawIcon", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$drawVariableSizeCustomIcon(GuiGraphics gg, int cx, int cy, IconSpec spec, CallbackInfo ci) {
        if (gg == null || spec == null) {
            return;
        }

        String iconId = spec.id();
        if (iconId == null || iconId.isBlank()) {
            return;
        }

        boolean customKind = spec.kind() == IconSpec.Kind.CUSTOM;
        // An ITEM spec whose id carries the "custom:" prefix given to loaded custom icons is also
        // drawn here.
        boolean persistedCustomItem = spec.kind() == IconSpec.Kind.ITEM && iconId.startsWith("custom:");
        if (!customKind && !persistedCustomItem) {
            return;
        }

        ResourceLocation texture = CustomIconManager.textureForId(iconId);
        if (texture == null) {
            return;
        }

        EzActionsVariableIconRegistry.IconDimensions dimensions = EzActionsVariableIconRegistry.get(iconId);
        // Clamping to at least 1 keeps the divisions below from dividing by zero.
        int sourceWidth = Math.max(1, dimensions.width());
        int sourceHeight = Math.max(1, dimensions.height());

        // Worked example: a 64x32 icon gives scale min(0.25, 0.5) = 0.25 and is drawn at 16x8.
        // Centred at (100, 50), its corner is (92, 46).
        double scale = Math.min(superiorTweaks$slotSize / (double) sourceWidth,
                superiorTweaks$slotSize / (double) sourceHeight);
        int drawWidth = Math.max(1, (int) Math.round(sourceWidth * scale));
        int drawHeight = Math.max(1, (int) Math.round(sourceHeight * scale));

        int x = cx - drawWidth / 2;
        int y = cy - drawHeight / 2;

        gg.m_280168_().m_85836_();
        try {
            gg.m_280168_().m_85837_(x, y, 0.0);
            // Per-axis factors use the rounded draw size over the source size, here 16/64 and
            // 8/32, so the rounding is carried into the transform.
            gg.m_280168_().m_85841_((float) drawWidth / (float) sourceWidth, (float) drawHeight / (float) sourceHeight, 1.0f);
            // The full source size is passed as both region and texture size, so the whole image
            // is drawn and the factors above resize it.
            gg.m_280163_(texture, 0, 0, 0.0f, 0.0f, sourceWidth, sourceHeight, sourceWidth, sourceHeight);
        } finally {
            // The m_85849_ call in finally matches the m_85836_ before the try, so the pair stays
            // balanced even if drawing throws.
            gg.m_280168_().m_85849_();
        }

        // Cancelled only once drawing has finished, so the original drawIcon is skipped just for
        // icons handled here.
        ci.cancel();
    }
}
