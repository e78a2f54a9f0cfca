/*
 * Starts a game run with the Dungeons and Combat mod, either on or off, and a settings text, then
 * checks two things about the Kamath. First, its great slam and jump follow the special-attack
 * chance multiplier and the tuning switch. Second, the model reuses the resource locations it
 * hands the renderer. Each spawn call starts a fresh run and replaces the shared kamath and target
 * fields. The Kamath only acts on ticks where its tick count is a multiple of 5. evaluateWith
 * resets the mana and action state and then ticks up to the next such tick, so each assertion sees
 * exactly one evaluation.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.mcreator.dungeonsandcombat.entity.KamathEntity;
import net.mcreator.dungeonsandcombat.entity.model.KamathModel;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModAttributes;
import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KamathCompatTest {
    /**
     * A fresh game directory for each test, passed to every run that spawn starts.
     */
    @TempDir
    Path gameDir;

    private KamathEntity kamath;
    private LivingEntity target;

    /**
     * The target stands 4 blocks from the Kamath and is set as its target before both are added to
     * the level, so the first tick already has a target in range.
     */
    private void spawn(boolean dungeonsAndCombat, String settings) throws Exception {
        ServerLevel level = DungeonsCombatRun.start(gameDir, dungeonsAndCombat, settings).m_129783_();
        kamath = new KamathEntity(DungeonsAndCombatModEntities.KAMATH.get(), level);
        target = new LivingEntity(new EntityType<>(MobCategory.CREATURE), level);
        target.m_6034_(4, 0, 0);
        kamath.m_6710_(target);
        level.m_7967_(kamath);
        level.m_7967_(target);
    }

    private double mana() {
        // Reads the mana counter the tuning keeps in the entity's persistent data under
        // "kamathMana".
        return kamath.getPersistentData().m_128459_("kamathMana");
    }

    private double actionState() {
        // Reads the attribute that holds the Kamath's current action as a number. The tests treat
        // 0 as idle, 4 as the great slam and 3 as the jump.
        return kamath.m_21051_(DungeonsAndCombatModAttributes.ACTION_STATE.get()).m_22115_();
    }

    // Ticks the server up to the Kamath's next evaluation tick, starting it idle with the given mana.
    private void evaluateWith(double mana) {
        kamath.getPersistentData().m_128347_("kamathMana", mana);
        kamath.m_21051_(DungeonsAndCombatModAttributes.ACTION_STATE.get()).m_22100_(0.0);
        // A do-while ticks at least once. An entity that already sits on a multiple of 5 therefore
        // waits for the next one rather than being judged on stale state.
        do {
            DungeonsCombatRun.tick(1);
        } while (kamath.f_19797_ % 5 != 0);
    }

    @Test
    void greatSlamManaThresholdFollowsTheMultiplier() throws Exception {
        spawn(true, "");
        // At 60 blocks the target is out of reach. The first evaluation only adds mana: 0 after 4
        // ticks, then 1 after the 5th tick, with the state still idle.
        target.m_6034_(60, 0, 0);
        DungeonsCombatRun.tick(4);
        assertEquals(0.0, mana());
        DungeonsCombatRun.tick(1);
        assertEquals(1.0, mana());
        assertEquals(0.0, actionState());

        target.m_6034_(4, 0, 0);
        // Gives the Kamath a destination before the evaluation. The assertion below checks that
        // starting the slam leaves that navigation reporting done.
        kamath.m_21573_().m_26519_(10, 0, 0, 1.0);
        // With the default multiplier, 30 mana is enough for the slam, and firing it spends all
        // 30.
        evaluateWith(30.0);
        assertEquals(4.0, actionState());
        assertEquals(0.0, mana());
        assertTrue(kamath.m_21573_().m_26571_());

        // With the multiplier at 1.0, the same 30 mana no longer fires the slam, and only 60 does.
        spawn(true, "kamathSpecialAttackChanceMultiplier = 1.0\n");
        evaluateWith(30.0);
        assertNotEquals(4.0, actionState());
        evaluateWith(60.0);
        assertEquals(4.0, actionState());

        // Tuning off: the mod's own trigger still wants 60 mana for the great slam.
        spawn(true, "enableKamathAttackTuning = false\n");
        evaluateWith(30.0);
        assertEquals(0.0, actionState());
        // No attack fires, so the evaluation just adds 1 to the 30 mana.
        assertEquals(31.0, mana());
    }

    @Test
    void zeroMultiplierNeverFiresTheGreatSlamOrTheJump() throws Exception {
        spawn(true, "kamathSpecialAttackChanceMultiplier = 0.0\n");
        // 40 evaluations with far more mana than any threshold shown here. Any chance-based roll
        // would have many tries to fire the slam (4) or the jump (3).
        for (int evaluation = 0; evaluation < 40; evaluation++) {
            evaluateWith(1000.0);
            assertTrue(actionState() != 4.0 && actionState() != 3.0, "state " + actionState());
        }
    }

    @Test
    void rendererGetsOneLocationPerKamathState() throws Exception {
        spawn(true, "");
        KamathModel model = new KamathModel();
        ResourceLocation texture = model.getTextureResource(kamath);
        // assertSame checks identity, not equality. Repeated calls for an unchanged Kamath must
        // return the very same location objects.
        assertSame(texture, model.getTextureResource(kamath));
        assertSame(model.getModelResource(kamath), model.getModelResource(kamath));
        assertSame(model.getAnimationResource(kamath), model.getAnimationResource(kamath));

        // A texture change is a new state. It gets its own location, built from the texture name,
        // and that location is then reused in turn.
        kamath.setTexture("royal_kamath_enraged");
        ResourceLocation enraged = model.getTextureResource(kamath);
        assertNotEquals(texture, enraged);
        assertEquals("textures/entities/royal_kamath_enraged.png", enraged.m_135815_());
        assertSame(enraged, model.getTextureResource(kamath));
    }

    @Test
    void withoutTheModOrWithCachingOffTheModelBuildsEachLocationAnew() throws Exception {
        // The first pass runs without the mod and with no settings. The second runs with the mod
        // but with caching off. The settings text is also the failure message that names the pass.
        for (String settings : new String[] {"", "enableRendererCaching = false\n"}) {
            spawn(!settings.isEmpty(), settings);
            KamathModel model = new KamathModel();
            ResourceLocation texture = model.getTextureResource(kamath);
            // Locations stay equal by value, but each call builds a new object.
            assertEquals(texture, model.getTextureResource(kamath));
            assertNotSame(texture, model.getTextureResource(kamath), settings);
            assertNotSame(model.getModelResource(kamath), model.getModelResource(kamath), settings);
        }
    }
}
