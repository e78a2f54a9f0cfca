/*
 * Exercises hostile-combat behaviour in worlds booted with Better Mob Combat and Superior Allies.
 * A mob with an active upswing is turned toward its target and moved forward at the configured
 * lunge speed, while a delayed upswing only turns it. Forced melee, or a world booted with the
 * "-bettercombat" entry, leaves the mob still. A skeleton's weapon swap uses the Better Combat
 * attack range as raised by reach, cached for five ticks. Each mob is placed at its own z, so
 * several can share one world without meeting each other's targets.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.boot;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.skeleton;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.spawn;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.target;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.valnera.superiorallies.api.SuperiorAlliesCoreApi;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HostileCombatBetterMobCombatTest {
    /**
     * Registered with no tags; the static block below gives it a Better Combat base range of 3.2
     * at class load, before any test boots.
     */
    private static final SwordItem GLAIVE = HostileCombatWorld.register("glaive", new SwordItem(), List.of());

    static {
        WeaponRegistry.register(new ResourceLocation("test", "glaive"), new WeaponAttributes(3.2D, false));
    }

    @TempDir
    Path gameDir;

    /**
     * A melee mob as Better Mob Combat's mixin leaves it: with its upswing state.
     */
    static final class Brute extends Monster {
        /**
         * Remaining upswing ticks. A positive value makes the upswing active in the lunge test.
         */
        int upswingTicks;
        /**
         * When set with zero upswing ticks, the mob only turns to its target and gets no forward
         * speed.
         */
        boolean delayedUpswing;

        Brute(Level level) {
            super(new EntityType<>(MobCategory.MONSTER), level);
        }

        @Override
        protected void registerGoals() {
            // A melee attack goal is the only goal registered, so the brute has one melee goal to
            // act on.
            f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        }

        /**
         * Exposes the upswing state under the same prefixed names the mixin adds.
         */
        public int bettermobcombat$getUpswingTicks() {
            return upswingTicks;
        }

        public boolean bettermobcombat$hasDelayedUpswing() {
            return delayedUpswing;
        }
    }

    private static Brute brute(ServerLevel level, double z, int upswingTicks, boolean delayedUpswing) {
        Brute brute = spawn(level, new Brute(level), 0.0D, z);
        brute.upswingTicks = upswingTicks;
        brute.delayedUpswing = delayedUpswing;
        // The target stands 0.9 blocks along x at the brute's z, which is what the look assertions
        // check.
        brute.m_6710_(target(level, 0.9D, z));
        return brute;
    }

    private static Skeleton reaching(ServerLevel level, double z) {
        Skeleton skeleton = skeleton(level, z, Items.f_42411_, GLAIVE);
        // Reach 3.5 sits 0.5 above 3.0, and the range test adds that 0.5 to the glaive's 3.2 to
        // get 3.7.
        skeleton.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22100_(3.5D);
        return skeleton;
    }

    @Test
    void activeUpswingTurnsTheMobToItsTargetAndLungesAtTheConfiguredSpeed() throws Exception {
        ServerLevel level = boot(gameDir, "goalScopedMeleeSpacingUpswingLungeSpeed = 0.3", "bettermobcombat", "superior_allies");
        Brute brute = brute(level, 20.0D, 5, false);

        tick(1);

        // The look target is the target's position, x 0.9 and z 20, and forward speed equals the
        // configured 0.3.
        assertTrue(brute.m_21563_().m_186069_());
        assertEquals(0.9D, brute.m_21563_().m_24969_());
        assertEquals(20.0D, brute.m_21563_().m_24971_());
        assertEquals(0.3F, brute.f_20902_);
    }

    @Test
    void betterCombatRangeRaisedByBetterMobCombatWidensTheSwap() throws Exception {
        ServerLevel level = boot(gameDir, "", "bettermobcombat", "superior_allies");
        // Body gaps 3.6 and 3.8 either side of the applied range 3.7 (3.2 raised by the 0.5 reach bonus).
        Skeleton skeleton = reaching(level, 0.0D);
        skeleton.m_6710_(target(level, 4.2D, 0.0D));
        Skeleton beyond = reaching(level, 50.0D);
        beyond.m_6710_(target(level, 4.4D, 50.0D));

        tick(1);

        // A gap of 3.6 is within 3.7, so this skeleton swaps to the glaive. The other skeleton's
        // gap of 3.8 is beyond it, so that one keeps its bow.
        assertEquals(GLAIVE, skeleton.m_21205_().m_41720_());
        assertEquals(Items.f_42411_, beyond.m_21205_().m_41720_());
    }

    @Test
    void controlledMobIsLeftToSuperiorAllies() throws Exception {
        ServerLevel level = boot(gameDir, "", "bettermobcombat", "superior_allies");
        Skeleton skeleton = skeleton(level, 0.0D, Items.f_42411_, null);
        LivingEntity target = target(level, 3.0D, 0.0D);
        skeleton.m_6710_(target);
        // Commanding the skeleton puts it under Superior Allies' control, so the swap leaves it
        // alone: bow still in hand and offhand empty.
        SuperiorAlliesCoreApi.command(skeleton, UUID.randomUUID(), false);

        tick(1);

        assertEquals(Items.f_42411_, skeleton.m_21205_().m_41720_());
        assertTrue(skeleton.m_21206_().m_41619_());
    }

    @Test
    void delayedUpswingOnlyLooksAndForcedMeleeOrNoBetterCombatLeaveTheMobAlone() throws Exception {
        ServerLevel level = boot(gameDir, "", "bettermobcombat", "superior_allies");
        Brute delayed = brute(level, 0.0D, 0, true);
        Brute forced = brute(level, 50.0D, 5, false);
        // Forced melee blocks the lunge even though this brute has an active upswing.
        HostileCombatSwapState.beginForcedMelee(forced);

        tick(1);

        assertTrue(delayed.m_21563_().m_186069_());
        assertEquals(0.0F, delayed.f_20902_);
        assertEquals(0.0F, forced.f_20902_);

        // A second world, booted without Better Combat, where an active upswing still gives no
        // lunge.
        level = boot(gameDir, "", "-bettercombat", "bettermobcombat", "superior_allies");
        Brute withoutBetterCombat = brute(level, 0.0D, 5, false);
        tick(1);
        assertEquals(0.0F, withoutBetterCombat.f_20902_);
    }

    @Test
    void appliedRangeIsReusedForFiveTicksAndAnEmptyStackGivesTheFallback() throws Exception {
        ServerLevel level = boot(gameDir, "", "bettermobcombat", "superior_allies");
        Skeleton skeleton = new Skeleton(new EntityType<>(MobCategory.MONSTER), level);
        skeleton.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22100_(3.5D);
        ItemStack glaive = new ItemStack(GLAIVE);

        // 3.2 plus the 0.5 by which reach exceeds 3.0 gives 3.7. The 3.0 argument is not what
        // comes back for a stack with Better Combat attributes.
        assertEquals(3.7D, BetterCombatRangeCache.resolveAttackRange(skeleton, glaive, 3.0D), 1.0E-9);
        // At reach 4.0 the range would be 4.2, but the cached 3.7 is still returned five ticks
        // later.
        skeleton.m_21051_(ForgeMod.ENTITY_REACH.get()).m_22100_(4.0D);
        tick(5);
        assertEquals(3.7D, BetterCombatRangeCache.resolveAttackRange(skeleton, glaive, 3.0D), 1.0E-9);
        // One more tick expires the entry, and the fresh value is 3.2 + 1.0 = 4.2.
        tick(1);
        assertEquals(4.2D, BetterCombatRangeCache.resolveAttackRange(skeleton, glaive, 3.0D), 1.0E-9);
        // An empty stack returns the fallback argument unchanged.
        assertEquals(2.5D, BetterCombatRangeCache.resolveAttackRange(skeleton, ItemStack.f_41583_, 2.5D));
    }
}
