// Stand-in for Better Combat's attack helper: which hand swings and which attack it makes.
package net.bettercombat.logic;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PlayerAttackHelper {
    // Dual wielding alternates the hands: odd swings are offhand swings.
    public static boolean shouldAttackWithOffHand(Player player, int comboCount) {
        return isDualWielding(player) && comboCount % 2 == 1;
    }

    // Both hands hold one-handed Better Combat weapons.
    public static boolean isDualWielding(Player player) {
        WeaponAttributes main = WeaponRegistry.getAttributes(player.m_21205_());
        WeaponAttributes off = WeaponRegistry.getAttributes(player.m_21206_());
        return main != null && !main.isTwoHanded() && off != null && !off.isTwoHanded();
    }

    /**
     * The swinging hand's weapon picks its attack by that hand's own swing count; null without
     * a weapon that has attacks.
     */
    public static AttackHand getCurrentAttack(Player player, int comboCount) {
        boolean dualWielding = isDualWielding(player);
        boolean offHand = dualWielding && shouldAttackWithOffHand(player, comboCount);
        ItemStack stack = offHand ? player.m_21206_() : player.m_21205_();
        WeaponAttributes attributes = WeaponRegistry.getAttributes(stack);
        if (attributes == null || attributes.attacks().length == 0) {
            return null;
        }
        int handCombo = dualWielding ? (offHand ? comboCount - 1 : comboCount) / 2 : comboCount;
        WeaponAttributes.Attack attack = attributes.attacks()[handCombo % attributes.attacks().length];
        return new AttackHand(attack, offHand, attributes, stack);
    }
}
