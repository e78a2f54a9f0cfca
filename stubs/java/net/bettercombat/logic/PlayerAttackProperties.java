// Stand-in for Better Combat's per-player attack properties (its mixin adds them to every player).
package net.bettercombat.logic;

public interface PlayerAttackProperties {
    int getComboCount();

    void setComboCount(int comboCount);
}
