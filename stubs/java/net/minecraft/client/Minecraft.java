// Stand-in for Minecraft's client: the one instance with its options, HUD, font, textures, resources, music and sounds and, while connected, its player, level, camera and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    /**
     * Built as the class loads, unlike Minecraft, which sets its instance in the client's
     * constructor.
     */
    private static final Minecraft instance = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Gui f_91065_ = new Gui();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new MultiPackResourceManager("assets");
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private Entity cameraEntity;

    // getInstance
    public static Minecraft m_91087_() {
        return instance;
    }

    // getTextureManager
    public TextureManager m_91097_() {
        return textureManager;
    }

    // getResourceManager
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    // getCameraEntity
    public Entity m_91288_() {
        return cameraEntity;
    }

    // setCameraEntity
    public void m_91118_(Entity entity) {
        cameraEntity = entity;
    }

    // getSoundManager
    public SoundManager m_91106_() {
        return soundManager;
    }

    // tick
    public void m_91398_() {
        // Ticks only music here, unlike Minecraft, whose tick also runs the HUD, screens, level
        // and sounds.
        musicManager.tick();
    }
}
