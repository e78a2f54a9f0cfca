// Stand-in for Minecraft's sound manager: the sounds it has started.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        playing.add(sound);
    }

    // isActive
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /**
     * Host and tests: the sounds started so far.
     */
    public List<SoundInstance> getPlaying() {
        return playing;
    }
}
