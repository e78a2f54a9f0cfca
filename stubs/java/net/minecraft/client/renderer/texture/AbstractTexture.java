// Stand-in for Minecraft's texture base.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
