// Stand-in for Better Combat's weapon attributes.
package net.bettercombat.api;

public class WeaponAttributes {
    private final double attackRange;
    private final boolean twoHanded;
    private Attack[] attacks = new Attack[0];

    public WeaponAttributes(double attackRange, boolean twoHanded) {
        this.attackRange = attackRange;
        this.twoHanded = twoHanded;
    }

    public WeaponAttributes(double attackRange, boolean twoHanded, Attack... attacks) {
        this(attackRange, twoHanded);
        this.attacks = attacks;
    }

    public double attackRange() {
        return attackRange;
    }

    public boolean isTwoHanded() {
        return twoHanded;
    }

    /**
     * Each Attack here is empty; Better Combat's attacks carry hitbox, damage and timing.
     */
    public Attack[] attacks() {
        return attacks;
    }

    // One swing of the weapon's combo.
    public static final class Attack {
    }
}
