/*
 * Covers skeletons under the hostile-combat changes. A close target makes the skeleton move its
 * bow to the offhand and take a fallback melee weapon, and a far target swaps it back. A skeleton
 * whose bow is taken away in melee gets a melee goal back. A tagged non-vanilla bow can fire
 * through the bow goal unless held-bow support is off. The last test covers a blank fallback id,
 * an offhand item that blocks the swap, and the Superior Allies checks. runs matches goals in the
 * mob's goal selector by type, and arrows counts Arrow entities, so the goal and the arrow count
 * show which attack path ran.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.boot;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.skeleton;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.target;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.valnera.superiorallies.api.SuperiorAlliesCoreApi;
import com.valnera.superiortweaks.mixin.hostilecombat.MobDropChanceAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HostileCombatSkeletonTest {
    /**
     * Registered in the skeleton bows tag, which lets held-bow support treat it as a bow the
     * skeleton can fire.
     */
    private static final ProjectileWeaponItem LONG_BOW = HostileCombatWorld.register("long_bow", new ProjectileWeaponItem(), List.of(HostileCombatTags.SKELETON_BOWS));

    @TempDir
    Path gameDir;

    private static boolean runs(Skeleton skeleton, Class<? extends Goal> type) {
        return skeleton.f_21345_.m_25386_().anyMatch(goal -> type.isInstance(goal.m_26015_()));
    }

    private static long arrows(ServerLevel level) {
        return level.getEntities().stream().filter(Arrow.class::isInstance).count();
    }

    @Test
    void skeletonSwapsToTheFallbackSwordUpCloseAndBackToItsBowFarAway() throws Exception {
        ServerLevel level = boot(gameDir, "");
        Skeleton skeleton = skeleton(level, 0.0D, Items.f_42411_, null);
        // a picked-up bow always drops
        skeleton.m_21409_(EquipmentSlot.MAINHAND, 2.0F);
        LivingEntity target = target(level, 3.0D, 0.0D);
        skeleton.m_6710_(target);

        tick(2);

        // Up close the fallback weapon is in the main hand and the bow in the offhand, the path
        // leads to the target at speed 1.35, a swing has hurt the target, and no bow goal is
        // present.
        assertEquals(Items.f_42383_, skeleton.m_21205_().m_41720_());
        assertEquals(Items.f_42411_, skeleton.m_21206_().m_41720_());
        assertEquals(target.m_20183_(), skeleton.m_21573_().m_26567_());
        assertEquals(1.35D, skeleton.m_21566_().m_24999_());
        assertTrue(skeleton.f_20911_);
        assertTrue(target.m_21223_() < target.m_21233_());
        assertFalse(runs(skeleton, RangedBowAttackGoal.class));

        target.m_6034_(7.0D, 0.0D, 0.0D);
        tick(2);

        assertEquals(Items.f_42411_, skeleton.m_21205_().m_41720_());
        // The 2.0 drop chance set before the swap survives the bow's trip through the offhand and
        // back.
        assertEquals(2.0F, ((MobDropChanceAccessor) skeleton).superiorTweaks$getEquipmentDropChance(EquipmentSlot.MAINHAND));
        assertTrue(skeleton.m_21206_().m_41619_());
        assertTrue(runs(skeleton, RangedBowAttackGoal.class));
    }

    @Test
    void skeletonDisarmedOfItsBowInMeleeGetsItsMeleeGoalOnceMeleeEnds() throws Exception {
        ServerLevel level = boot(gameDir, "");
        Skeleton skeleton = skeleton(level, 0.0D, Items.f_42411_, null);
        skeleton.m_6710_(target(level, 3.0D, 0.0D));
        tick(1);

        // Emptying the offhand takes the bow away during melee. Two ticks later the skeleton keeps
        // its melee weapon and has a melee goal.
        skeleton.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        tick(2);

        assertEquals(Items.f_42383_, skeleton.m_21205_().m_41720_());
        assertTrue(runs(skeleton, MeleeAttackGoal.class));
    }

    @Test
    void skeletonShootsOneArrowFromATaggedNonVanillaBow() throws Exception {
        ServerLevel level = boot(gameDir, "");
        Skeleton skeleton = skeleton(level, 0.0D, LONG_BOW, null);
        skeleton.m_6710_(target(level, 10.0D, 0.0D));

        // 25 ticks are enough for the bow goal to draw and release once.
        tick(25);

        assertTrue(runs(skeleton, RangedBowAttackGoal.class));
        assertTrue(skeleton.canFireProjectileWeapon(LONG_BOW));
        // Exactly one arrow and one shot sound come from the tagged bow.
        assertEquals(1, arrows(level));
        assertEquals(List.of(SoundEvents.f_12382_), level.playedSounds());
    }

    @Test
    void withoutHeldBowSupportATaggedBowIsNoBow() throws Exception {
        ServerLevel level = boot(gameDir, "enableSkeletonHeldBowSupport = false");
        Skeleton skeleton = skeleton(level, 0.0D, LONG_BOW, null);
        skeleton.m_6710_(target(level, 10.0D, 0.0D));

        tick(25);

        // With support off, the tagged bow is not a ranged weapon, so the skeleton falls back to a
        // melee goal and fires nothing.
        assertTrue(runs(skeleton, MeleeAttackGoal.class));
        assertFalse(skeleton.canFireProjectileWeapon(LONG_BOW));
        assertEquals(0, arrows(level));
    }

    @Test
    void blankFallbackIdStillGivesAnIronSwordAStickBlocksTheSwapAndAbsentAlliesNeverBlock() throws Exception {
        // An id of only spaces still yields the same fallback item as the default.
        ServerLevel level = boot(gameDir, "skeletonMeleeSwapFallbackWeapon = \"   \"");
        Skeleton blank = skeleton(level, 0.0D, Items.f_42411_, null);
        blank.m_6710_(target(level, 3.0D, 0.0D));
        // An item already in the offhand blocks the swap, and both hands stay as they were.
        Skeleton stick = skeleton(level, 50.0D, Items.f_42411_, Items.f_42398_);
        stick.m_6710_(target(level, 3.0D, 50.0D));
        Skeleton commanded = skeleton(level, 100.0D, Items.f_42411_, null);
        LivingEntity commandedTarget = target(level, 3.0D, 100.0D);
        commanded.m_6710_(commandedTarget);
        // This world is booted without the superior_allies id, and SuperiorAlliesCompat reports
        // the commanded skeleton as not controlled, not holding position and not allied with its
        // target, so it swaps like the others.
        SuperiorAlliesCoreApi.command(commanded, commandedTarget.m_20148_(), true);
        SuperiorAlliesCoreApi.command(commandedTarget, UUID.randomUUID(), true);

        tick(1);

        assertEquals(Items.f_42383_, blank.m_21205_().m_41720_());
        assertEquals(Items.f_42411_, stick.m_21205_().m_41720_());
        assertEquals(Items.f_42398_, stick.m_21206_().m_41720_());
        assertEquals(Items.f_42383_, commanded.m_21205_().m_41720_());
        assertFalse(SuperiorAlliesCompat.isControlled(commanded));
        assertFalse(SuperiorAlliesCompat.isHoldingPosition(commanded));
        assertFalse(SuperiorAlliesCompat.areAllied(commanded, commandedTarget));
    }
}
