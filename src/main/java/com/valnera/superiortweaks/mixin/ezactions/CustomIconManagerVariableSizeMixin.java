/*
 * Takes over loading of a single custom icon file so PNGs up to 1024 pixels per side are accepted,
 * and records each icon's width and height for the renderer. Each file is decoded, size-checked,
 * and registered as a DynamicTexture, then entered in the icon mod's BY_ID map and in
 * EzActionsVariableIconRegistry. Every failure ends in an early return or a logged warning. A
 * reload clears the recorded sizes first.
 */
package com.valnera.superiortweaks.mixin.ezactions;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.compat.ezactions.EzActionsVariableIconRegistry;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "org.z2six.ezactions.util.CustomIconManager", remap = false)
public abstract class CustomIconManagerVariableSizeMixin {
    /**
     * Inclusive upper bound checked separately for width and height.
     */
    @Unique
    private static final int superiorTweaks$maxIconSize = 1024;

    @Shadow(remap = false)
    @Final
    private static Map<String, ResourceLocation> BY_ID;

    /**
     * Injected at the start of reload so sizes recorded for earlier icons are dropped.
     */
    @Inject(method = "reload", at = @At("HEAD"), remap = false)
    private static void superiorTweaks$clearVariableIconDimensions(CallbackInfo ci) {
        EzActionsVariableIconRegistry.clear();
    }

    @Inject(method = "tryLoadFile", at = @At("HEAD"), cancellable = true, remap = false)
    private static void superiorTweaks$loadVariableSizeCustomIcon(Path path, CallbackInfo ci) {
        // Cancelled first, so the original tryLoadFile never runs, including on every early return
        // below.
        ci.cancel();

        if (path == null || path.getFileName() == null) {
            return;
        }

        String fileName = path.getFileName().toString();
        if (!fileName.toLowerCase(Locale.ROOT).endsWith(".png")) {
            return;
        }

        // Worked example: "My Icon.PNG" passes the case-insensitive check and loses its last four
        // characters to become "My Icon". It sanitizes to "my_icon", giving the id
        // "custom:my_icon" and the texture "ezactions:custom_icons/my_icon".
        String baseName = fileName.substring(0, Math.max(0, fileName.length() - 4)).trim();
        if (baseName.isEmpty()) {
            return;
        }

        // Names that sanitize alike, such as "A B.png" and "a_b.png", share one id, and the later
        // load overwrites the BY_ID entry.
        String sanitized = superiorTweaks$sanitize(baseName);
        String iconId = "custom:" + sanitized;
        ResourceLocation textureId = ResourceLocation.m_135820_("ezactions:custom_icons/" + sanitized);
        // The file is skipped when m_135820_ returns null for the built string.
        if (textureId == null) {
            return;
        }

        // image and handedOff track ownership: the finally block closes the image unless it has
        // been passed into a registered DynamicTexture.
        NativeImage image = null;
        boolean handedOff = false;
        try (InputStream stream = Files.newInputStream(path)) {
            image = NativeImage.m_85058_(stream);
            if (image == null) {
                return;
            }

            int width = image.m_84982_();
            int height = image.m_85084_();
            // For example, 2048x512 is rejected and logged, while 1024x1 is accepted.
            if (width <= 0 || height <= 0 || width > superiorTweaks$maxIconSize || height > superiorTweaks$maxIconSize) {
                SuperiorTweaksMod.LOGGER.warn(
                        "Skipping EZActions custom icon '{}': size is {}x{}, allowed range is 1..{}.",
                        fileName,
                        width,
                        height,
                        superiorTweaks$maxIconSize
                );
                return;
            }

            Minecraft minecraft = Minecraft.m_91087_();
            // Returning here still closes the decoded image in the finally block.
            if (minecraft == null || minecraft.m_91097_() == null) {
                return;
            }

            minecraft.m_91097_().m_118495_(textureId, new DynamicTexture(image));
            // Set only after m_118495_ returns, so if registration throws, the image is still
            // closed.
            handedOff = true;
            // The BY_ID entry and the dimensions are written last, so an icon is listed only after
            // its texture was registered.
            BY_ID.put(iconId, textureId);
            EzActionsVariableIconRegistry.put(iconId, width, height);
        } catch (Throwable throwable) {
            // Catching Throwable means one bad file is logged by name and does not escape
            // tryLoadFile.
            SuperiorTweaksMod.LOGGER.warn("Failed loading EZActions custom icon '{}': {}", fileName, throwable.toString());
        } finally {
            if (!handedOff && image != null) {
                image.close();
            }
        }
    }

    /**
     * Lower-cases, trims, and replaces every character outside a-z, 0-9, '_', '.' and '-' with
     * '_'. For example, "Épée!" becomes "_p_e_". Falls back to "icon" when the result is empty.
     */
    @Unique
    private static String superiorTweaks$sanitize(String value) {
        String sanitized = value.toLowerCase(Locale.ROOT)
                .trim()
                .replaceAll("[^a-z0-9_.-]", "_");
        return sanitized.isEmpty() ? "icon" : sanitized;
    }
}
