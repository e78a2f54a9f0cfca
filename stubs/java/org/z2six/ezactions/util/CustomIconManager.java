// Stand-in for EZ Actions' custom icon manager: 16x16 PNG files from config/ezactions/icons, registered as textures.
package org.z2six.ezactions.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public final class CustomIconManager {
    private static final Map<String, ResourceLocation> BY_ID = new HashMap<>();

    private CustomIconManager() {
    }

    public static void reload() {
        BY_ID.clear();
        Path folder = FMLPaths.CONFIGDIR.get().resolve("ezactions").resolve("icons");
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (Stream<Path> files = Files.list(folder)) {
            files.sorted().forEach(CustomIconManager::tryLoadFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void tryLoadFile(Path path) {
        String fileName = path.getFileName().toString();
        if (!fileName.endsWith(".png")) {
            return;
        }
        String name = fileName.substring(0, fileName.length() - 4).toLowerCase(Locale.ROOT);
        try (InputStream stream = Files.newInputStream(path)) {
            NativeImage image = NativeImage.m_85058_(stream);
            if (image.m_84982_() != 16 || image.m_85084_() != 16) {
                image.close();
                return;
            }
            ResourceLocation textureId = new ResourceLocation("ezactions", "custom_icons/" + name);
            Minecraft.m_91087_().m_91097_().m_118495_(textureId, new DynamicTexture(image));
            BY_ID.put("custom:" + name, textureId);
        } catch (IOException ignored) {
            // An unreadable file is skipped.
        }
    }

    public static ResourceLocation textureForId(String id) {
        return BY_ID.get(id);
    }
}
