/*
 * Covers pillagers under the hostile-combat changes. A pillager swaps its crossbow with an offhand
 * melee item depending on distance, and eats food from inventory slot 0 when hurt, with a cooldown
 * stored in persistent data. An empty slot 0 heals by a fallback, and when the crossbow goal
 * stops, only a pillager in forced melee keeps its target. Pillagers and targets come from
 * HostileCombatWorld, each placed at its own z so their checks don't interfere. hungry sets a
 * pillager to 10 health with a chosen stack in slot 0.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.boot;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.pillager;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.target;
import static com.valnera.superiortweaks.compat.hostilecombat.HostileCombatWorld.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HostileCombatPillagerTest {
    /**
     * Persistent-data key holding the game time before which the pillager may not eat again; 0
     * means no cooldown was ever set.
     */
    private static final String NEXT_HEAL = "superior_tweaks_hostile_combat_next_food_heal";
    /**
     * Registered in the pillager melee weapons tag, so it qualifies for the swap without being
     * accepted by default.
     */
    private static final SwordItem SABRE = HostileCombatWorld.register("sabre", new SwordItem(), List.of(HostileCombatTags.PILLAGER_MELEE_WEAPONS));

    @TempDir
    Path gameDir;

    private static Pillager hungry(ServerLevel level, double z, ItemStack slot0) {
        Pillager pillager = pillager(level, z, null, null);
        pillager.m_21153_(10.0F);
        // Slot 0 is the only slot the eating logic takes food from; the empty-slot test leaves
        // bread in slot 1 untouched.
        pillager.m_35311_().m_6836_(0, slot0);
        return pillager;
    }

    @Test
    void pillagerSwapsToItsOffhandAxeUpCloseAndBackToItsCrossbowFarAway() throws Exception {
        ServerLevel level = boot(gameDir, "");
        // At 3 blocks the offhand item moves to the main hand and the crossbow to the offhand.
        Pillager pillager = pillager(level, 0.0D, Items.f_42717_, Items.f_42386_);
        LivingEntity target = target(level, 3.0D, 0.0D);
        pillager.m_6710_(target);
        // This offhand item is not accepted for the swap, so the pillager keeps the crossbow and
        // its crossbow arm pose.
        Pillager swordBearer = pillager(level, 50.0D, Items.f_42717_, Items.f_42383_);
        swordBearer.m_6710_(target(level, 3.0D, 50.0D));

        tick(1);

        assertEquals(Items.f_42386_, pillager.m_21205_().m_41720_());
        assertEquals(Items.f_42717_, pillager.m_21206_().m_41720_());
        // The swap keeps the same target, and the arm pose switches to attacking.
        assertSame(target, pillager.m_5448_());
        assertEquals(AbstractIllager.IllagerArmPose.ATTACKING, pillager.getArmPose());
        assertEquals(Items.f_42717_, swordBearer.m_21205_().m_41720_());
        assertEquals(AbstractIllager.IllagerArmPose.CROSSBOW_HOLD, swordBearer.getArmPose());

        // At 7 blocks the hands swap back.
        target.m_6034_(7.0D, 0.0D, 0.0D);
        tick(1);

        assertEquals(Items.f_42717_, pillager.m_21205_().m_41720_());
        assertEquals(Items.f_42386_, pillager.m_21206_().m_41720_());
    }

    @Test
    void hurtPillagerEatsOneBreadAndWaitsOutItsCooldown() throws Exception {
        ServerLevel level = boot(gameDir, "pillagerFoodNutritionMultiplier = 2.0");
        ItemStack bread = new ItemStack(Items.f_42406_, 3);
        Pillager pillager = hungry(level, 0.0D, bread);

        // No heal happens in the first 31 ticks; the bite lands on tick 32.
        tick(31);
        assertEquals(10.0F, pillager.m_21223_());
        tick(1);

        assertEquals(2, bread.m_41613_());
        // Health rises from 10 to 20 with the nutrition multiplier at 2.0, using one bread from
        // the stack of 3.
        assertEquals(20.0F, pillager.m_21223_());
        assertEquals(List.of(SoundEvents.f_11912_), level.playedSounds());
        // The next heal is allowed 200 ticks after eating. After 150 more ticks it is still
        // blocked, so bread and health stay as they were.
        assertEquals(level.m_46467_() + 200, pillager.getPersistentData().m_128454_(NEXT_HEAL));

        pillager.m_21153_(10.0F);
        tick(150);
        assertEquals(2, bread.m_41613_());
        assertEquals(10.0F, pillager.m_21223_());
    }

    @Test
    void emptySlotHealsByTheFallbackNonFoodBlocksCloseTargetInterrupts() throws Exception {
        ServerLevel level = boot(gameDir, "");
        Pillager emptySlot = hungry(level, 0.0D, ItemStack.f_41583_);
        ItemStack spareBread = new ItemStack(Items.f_42406_);
        emptySlot.m_35311_().m_6836_(1, spareBread);
        ItemStack stick = new ItemStack(Items.f_42398_);
        Pillager nonFood = hungry(level, 50.0D, stick);
        ItemStack bread = new ItemStack(Items.f_42406_);
        Pillager interrupted = hungry(level, 100.0D, bread);

        // The target appears after 10 ticks, during the wait before eating, and the bite never
        // happens.
        tick(10);
        interrupted.m_6710_(target(level, 3.0D, 100.0D));
        tick(30);

        // With slot 0 empty, the fallback heals from 10 to 13 and the bread in slot 1 is left
        // alone.
        assertEquals(13.0F, emptySlot.m_21223_());
        assertEquals(1, spareBread.m_41613_());
        // A non-food item in slot 0 gives no heal and is not used up.
        assertEquals(10.0F, nonFood.m_21223_());
        assertEquals(1, stick.m_41613_());
        assertEquals(10.0F, interrupted.m_21223_());
        assertEquals(1, bread.m_41613_());
        // The interrupted pillager never ate, so no cooldown was stored and the key reads 0.
        assertEquals(0L, interrupted.getPersistentData().m_128454_(NEXT_HEAL));
    }

    @Test
    void taggedSwordSwapsAndAStoppedCrossbowGoalKeepsTheTargetOnlyInForcedMelee() throws Exception {
        ServerLevel level = boot(gameDir, "");
        Pillager tagged = pillager(level, 0.0D, Items.f_42717_, SABRE);
        LivingEntity target = target(level, 3.0D, 0.0D);
        tagged.m_6710_(target);
        Pillager ranged = pillager(level, 50.0D, Items.f_42717_, null);
        ranged.m_6710_(target(level, 10.0D, 50.0D));

        tick(1);
        // Stopping the crossbow goal clears the target only for a pillager that is not in forced
        // melee. The ranged pillager also ends with an empty offhand.
        new RangedCrossbowAttackGoal<>(tagged, 1.0D, 8.0F).stop();
        new RangedCrossbowAttackGoal<>(ranged, 1.0D, 8.0F).stop();

        assertEquals(SABRE, tagged.m_21205_().m_41720_());
        assertSame(target, tagged.m_5448_());
        assertNull(ranged.m_5448_());
        assertTrue(ranged.m_21206_().m_41619_());
    }
}
