// Stand-in for Better Combat's client target finder: the living entities within the attack range.
package net.bettercombat.client.collision;

import java.util.ArrayList;
import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TargetFinder {
    public static List<Entity> findAttackTargets(Player player, Entity cursorTarget, WeaponAttributes.Attack attack, double attackRange) {
        List<Entity> targets = new ArrayList<>();
        // Range alone decides here; Better Combat also checks the attack's hitbox and angle.
        for (Entity entity : player.m_9236_().getEntities()) {
            if (entity != player && entity.m_6084_() && player.m_20280_(entity) <= attackRange * attackRange) {
                targets.add(entity);
            }
        }
        return targets;
    }
}
