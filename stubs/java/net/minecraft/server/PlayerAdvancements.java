// Stand-in for Minecraft's per-player advancement progress: award and revoke criteria.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    // getOrStartProgress
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    // award
    public boolean m_135988_(Advancement advancement, String criterion) {
        // This only marks progress, whereas the game also grants the rewards and may announce
        // completion.
        return m_135996_(advancement).m_8196_(criterion);
    }

    // revoke
    public boolean m_135998_(Advancement advancement, String criterion) {
        return m_135996_(advancement).m_8209_(criterion);
    }
}
