// Stand-in for Minecraft's music manager, ticked by the client; no situational music is picked here.
package net.minecraft.client.sounds;

public class MusicManager {
    public void tick() {
    }
}
