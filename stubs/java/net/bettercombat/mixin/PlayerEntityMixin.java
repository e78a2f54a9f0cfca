// Stand-in for Better Combat's player mixin: every player carries its attack properties (the combo count).
package net.bettercombat.mixin;

import net.bettercombat.logic.PlayerAttackProperties;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Player.class)
public abstract class PlayerEntityMixin implements PlayerAttackProperties {
    @Unique
    private int comboCount;

    @Override
    public int getComboCount() {
        return comboCount;
    }

    @Override
    public void setComboCount(int count) {
        comboCount = count;
    }
}
