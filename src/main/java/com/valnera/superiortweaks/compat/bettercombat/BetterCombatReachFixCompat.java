/*
 * During client setup, registers one Better Combat attack-range modifier that makes the attack
 * range follow the player's ForgeMod ENTITY_REACH value. The config switch is read inside the task
 * queued with enqueueWork, so nothing is registered when the reach fix option is off.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.bettercombat.api.client.AttackRangeExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public final class BetterCombatReachFixCompat {

    private BetterCombatReachFixCompat() {
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            if (!SuperiorTweaksConfig.isBetterCombatEntityReachFixEnabled()) {
                return;
            }

            AttackRangeExtensions.register(context -> {
                double entityReach = context.player().m_21133_(ForgeMod.ENTITY_REACH.get());
                // Relative to the range passed in context, adding this delta lands exactly on the
                // reach value. With reach 3.0 and range 2.5, the delta is 0.5 and 2.5 + 0.5 = 3.0.
                // A range above the reach gives a negative delta.
                double delta = entityReach - context.attackRange();
                return new AttackRangeExtensions.Modifier(delta, AttackRangeExtensions.Operation.ADD);
            });

            SuperiorTweaksMod.LOGGER.info("Registered Better Combat entity reach fix");
        });
    }
}
