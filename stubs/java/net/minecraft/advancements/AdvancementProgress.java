// Stand-in for Minecraft's advancement progress: which of an advancement's criteria a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> obtained = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    // isDone: every criterion obtained (an advancement without criteria is never done)
    public boolean m_8193_() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    // hasProgress
    public boolean m_8206_() {
        return !obtained.isEmpty();
    }

    // grantProgress
    public boolean m_8196_(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }

    // revokeProgress
    public boolean m_8209_(String criterion) {
        return obtained.remove(criterion);
    }

    // getRemainingCriteria
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(obtained);
        return remaining;
    }

    // getCompletedCriteria
    public Iterable<String> m_8220_() {
        return new ArrayList<>(obtained);
    }
}
