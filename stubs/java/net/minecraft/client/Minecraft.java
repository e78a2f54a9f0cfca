// Stand-in for Minecraft's client: its options, HUD, level, camera, music and sounds, ticked once per client tick.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();

    public final Options f_91066_ = new Options();
    public final Gui f_91065_ = new Gui();
    public ClientLevel f_91073_;
    private final MusicManager musicManager = new MusicManager();
    private final SoundManager soundManager = new SoundManager();
    private Entity cameraEntity;

    // getInstance
    public static Minecraft m_91087_() {
        return instance;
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
        musicManager.tick();
    }
}
