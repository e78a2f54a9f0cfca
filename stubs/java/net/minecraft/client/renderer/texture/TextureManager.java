// Stand-in for Minecraft's texture manager: textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    // register
    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        textures.put(id, texture);
    }
}
