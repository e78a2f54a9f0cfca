// Stand-in for Better Mob Combat's mob target finder: a mob's attack range grows with its entity reach bonus.
package me.Thelnfamous1.bettermobcombat.logic;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.common.ForgeMod;

public final class MobTargetFinder {
    private MobTargetFinder() {
    }

    public static double applyAttackRangeModifiers(LivingEntity attacker, double attackRange) {
        Attribute reach = ForgeMod.ENTITY_REACH.get();
        return attackRange + attacker.getAttributeValue(reach) - reach.m_22082_();
    }
}
