// Stand-in for Better Combat's weapon attributes.
package net.bettercombat.api;

public class WeaponAttributes {
    private final double attackRange;
    private final boolean twoHanded;

    public WeaponAttributes(double attackRange, boolean twoHanded) {
        this.attackRange = attackRange;
        this.twoHanded = twoHanded;
    }

    public double attackRange() {
        return attackRange;
    }

    public boolean isTwoHanded() {
        return twoHanded;
    }
}
