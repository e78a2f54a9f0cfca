/*
 * Chooses attacks for the Kamath entity. On every call it may clear the stored direction value.
 * Every fifth tick it adds one point of kamathMana and, when there is a target and the action
 * state passed in is 0, picks at most one attack. Attacks are tried in order: great slam (state
 * 4), jump (state 3), state 2, then state 1. A chosen attack stops navigation, faces the target
 * and writes the action_state attribute; if none fits, the direction value may be refreshed
 * instead. Mana and direction are kept in the entity's persistent data between calls.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class KamathAttackTuning {
    private KamathAttackTuning() {
    }

    /**
     * Returns false only when tuning is disabled; a null entity, a skipped tick or a finished
     * choice all return true.
     */
    public static boolean execute(double x, double y, double z, Entity entity, double actionState, double width) {
        if (!DungeonsCombatCompatPolicy.shouldTuneKamathAttacks()) {
            return false;
        }
        if (entity == null) {
            return true;
        }

        Entity target = entity instanceof Mob mob ? mob.m_5448_() : null;
        // Direction is zeroed on any call with no target or a nonzero action state, and this
        // happens before the five-tick gate, so the value is cleared even on skipped ticks.
        if (target == null || actionState != 0.0D) {
            entity.getPersistentData().m_128347_("direction", 0.0D);
        }
        if (entity.f_19797_ % 5 != 0) {
            return true;
        }

        // Mana grows one point per gated tick even without a target, so it keeps building while no
        // attack can be chosen.
        entity.getPersistentData().m_128347_("kamathMana", entity.getPersistentData().m_128459_("kamathMana") + 1.0D);
        if (target == null || actionState != 0.0D) {
            return true;
        }

        double ydiff = y - target.m_20186_();
        double distanceFlat = distanceFlat(x, target.m_20185_(), z, target.m_20189_());
        double random = Math.random();
        // minDist is the gap at which the two widths touch: an entity width of 2 and a target
        // width (m_20205_) of 0.6 give 1.3.
        double minDist = (width + target.m_20205_()) / 2.0D;
        double mana = entity.getPersistentData().m_128459_("kamathMana");
        double specialMultiplier = SuperiorTweaksConfig.getDungeonsCombatKamathSpecialAttackChanceMultiplier();
        // At a multiplier of 2, the great slam needs over 30 mana and the jump chance is 0.4. At 5
        // or more, the jump chance caps at 1. At 0 or below, the threshold becomes
        // Double.MAX_VALUE so the great slam never fires, and the jump chance is 0 or less so the
        // jump never fires either.
        double greatSlamManaThreshold = specialMultiplier <= 0.0D ? Double.MAX_VALUE : 60.0D / specialMultiplier;
        double jumpChance = Math.min(1.0D, 0.2D * specialMultiplier);

        // The same random draw is tested in each later branch, so the branches are not
        // independent: with a jump chance of 0.4, a draw below 0.2 that failed the jump's other
        // conditions can still pick state 2. The great slam resets mana to 0, the jump costs 30,
        // state 2 costs 10, and state 1 costs nothing.
        if (mana > greatSlamManaThreshold
                && distanceFlat < minDist + width * 10.0D
                && ydiff > target.m_20206_() * -1.0F
                && ydiff < width * 2.3D) {
            entity.getPersistentData().m_128347_("kamathMana", 0.0D);
            stopAndFaceTarget(entity, target);
            setActionState(entity, 4.0D);
        } else if (random < jumpChance
                && mana > 40.0D
                && distanceFlat < minDist + width + 30.0D
                && ydiff > target.m_20206_() * -1.0F - width * 0.77D
                && ydiff < width * 2.3D) {
            entity.getPersistentData().m_128347_("kamathMana", mana - 30.0D);
            stopAndFaceTarget(entity, target);
            setActionState(entity, 3.0D);
        } else if (random < 0.2D
                && mana > 20.0D
                && distanceFlat < minDist + width * 3.6D
                && ydiff > target.m_20206_() * -1.0F
                && ydiff < width * 2.3D) {
            entity.getPersistentData().m_128347_("kamathMana", mana - 10.0D);
            stopAndFaceTarget(entity, target);
            setActionState(entity, 2.0D);
        } else if (random < 0.5D && distanceFlat < minDist + width * 20.0D) {
            stopAndFaceTarget(entity, target);
            setActionState(entity, 1.0D);
        } else if (entity.f_19797_ % 4 == 0) {
            if (distanceFlat > minDist + width * 6.0D) {
                entity.getPersistentData().m_128347_("direction", Math.random() * 0.9D);
            } else {
                entity.getPersistentData().m_128347_("direction", 0.9D);
            }
        }
        return true;
    }

    /**
     * Horizontal distance only, ignoring height: points 3 apart on x and 4 apart on z give 5.
     */
    private static double distanceFlat(double x1, double x2, double z1, double z2) {
        double dx = x1 - x2;
        double dz = z1 - z2;
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Navigation is stopped only for a Mob, via m_21573_().m_26573_(). The look-at aims at the
     * target's m_20185_/m_20186_/m_20189_ position with the EYES anchor.
     */
    private static void stopAndFaceTarget(Entity entity, Entity target) {
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }
        entity.m_7618_(EntityAnchorArgument.Anchor.EYES,
                new Vec3(target.m_20185_(), target.m_20186_(), target.m_20189_()));
    }

    /**
     * Does nothing if the entity is not a LivingEntity, if dungeons_and_combat:action_state is
     * unregistered, or if the entity has no instance of that attribute; otherwise it passes the
     * value to m_22100_ on that instance.
     */
    private static void setActionState(Entity entity, double value) {
        if (!(entity instanceof LivingEntity living)) {
            return;
        }
        Attribute actionState = ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dungeons_and_combat", "action_state"));
        if (actionState == null) {
            return;
        }
        AttributeInstance instance = living.m_21051_(actionState);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }
}
