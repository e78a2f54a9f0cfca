// Stand-in for Superior Allies' core API: allies a leader commands, optionally holding position.
package com.valnera.superiorallies.api;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public final class SuperiorAlliesCoreApi {
    private static final Map<Entity, UUID> LEADERS = new WeakHashMap<>();
    private static final Set<Entity> HOLDING = Collections.newSetFromMap(new WeakHashMap<>());

    private SuperiorAlliesCoreApi() {
    }

    /**
     * Puts the entity under the leader's command, holding its position or not.
     */
    public static void command(Entity ally, UUID leader, boolean holdPosition) {
        LEADERS.put(ally, leader);
        if (holdPosition) {
            HOLDING.add(ally);
        } else {
            HOLDING.remove(ally);
        }
    }

    public static boolean isControlled(Entity entity) {
        return LEADERS.containsKey(entity);
    }

    public static boolean isHoldingPosition(Entity entity) {
        return HOLDING.contains(entity);
    }

    // Allied: commanded by the same leader, or one leads the other.
    public static boolean areAllied(Entity left, Entity right) {
        UUID leader = LEADERS.getOrDefault(left, left.m_20148_());
        return leader.equals(LEADERS.getOrDefault(right, right.m_20148_()));
    }
}
