// Stand-in for Minecraft's goal selector: stops goals that cannot continue, starts usable goals whose controls are free or held by a lower priority, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    });

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    // addGoal
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    // removeGoal: stopped first if it runs
    public void m_25363_(Goal goal) {
        availableGoals.stream().filter(wrapped -> wrapped.m_26015_() == goal).filter(WrappedGoal::m_7620_).forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(wrapped -> wrapped.m_26015_() == goal);
    }

    /**
     * One AI step, in the game's order over the goals as they were added; every running goal ticks on every step.
     */
    public void tick() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_() && !goal.m_8045_()) {
                goal.m_8041_();
            }
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().m_7620_());
        for (WrappedGoal goal : availableGoals) {
            if (!goal.m_7620_() && canReplaceAll(goal) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    lockedFlags.getOrDefault(flag, NO_GOAL).m_8041_();
                    lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        }
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_()) {
                goal.m_8037_();
            }
        }
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (!lockedFlags.getOrDefault(flag, NO_GOAL).m_26002_(goal)) {
                return false;
            }
        }
        return true;
    }

    // getRunningGoals
    public Stream<WrappedGoal> m_25386_() {
        return availableGoals.stream().filter(WrappedGoal::m_7620_);
    }
}
