// Stand-in for Minecraft's sound instance: the sound event it plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    // getLocation
    ResourceLocation m_7904_();
}
