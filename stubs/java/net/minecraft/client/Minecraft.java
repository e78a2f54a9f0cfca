// Stand-in for Minecraft's client: one instance in the host's JVM, with its font, textures and resources.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new MultiPackResourceManager("assets");

    // getInstance
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return textureManager;
    }

    // getResourceManager
    public ResourceManager m_91098_() {
        return resourceManager;
    }
}
