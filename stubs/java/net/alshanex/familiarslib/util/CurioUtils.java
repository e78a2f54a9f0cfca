// Stand-in for FamiliarsLib's Curios helper: the familiar spellbook is looked for among the entity's worn items.
package net.alshanex.familiarslib.util;

import net.alshanex.familiarslib.item.FamiliarSpellbookItem;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class CurioUtils {
    private CurioUtils() {
    }

    public static boolean isWearingFamiliarSpellbook(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (entity.m_6844_(slot).m_41720_() instanceof FamiliarSpellbookItem) {
                return true;
            }
        }
        return false;
    }
}
