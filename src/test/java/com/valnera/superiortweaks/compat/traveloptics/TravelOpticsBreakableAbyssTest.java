/*
 * Tests that Cataclysm's abyss orb and abyss mine become breakable when Travel Optics is loaded.
 * They should be pickable, take hits from players, track their own health, save and load it with
 * the entity, and be removed without exploding when broken. Each test calls boot, which starts the
 * loader with or without the traveloptics mod and writes the server config file before configs
 * load, so a TOML section can turn the mines off. Health is read by casting the entity to
 * BreakableEntityAccess.
 */
package com.valnera.superiortweaks.compat.traveloptics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Orb_Entity;
import com.mojang.authlib.GameProfile;
import com.valnera.superiortweaks.compat.breakableentity.BreakableEntityAccess;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TravelOpticsBreakableAbyssTest {
    /**
     * These type sizes differ from the 1.5 and 2.0 that breaksUnderHits expects for both m_20205_
     * and m_6143_, so those checks pass only if the entities are resized after spawning.
     */
    private static final EntityType<Abyss_Orb_Entity> ORB = new EntityType<>(MobCategory.MISC, EntityDimensions.m_20395_(1.0F, 1.0F));
    private static final EntityType<Abyss_Mine_Entity> MINE = new EntityType<>(MobCategory.MISC, EntityDimensions.m_20395_(1.0F, 0.5F));

    @TempDir
    Path gameDir;

    private final ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")));

    private void boot(boolean travelOptics, String serverToml) throws Exception {
        Set<String> mods = ModLoader.begin(gameDir);
        if (travelOptics) {
            mods.add("traveloptics");
        }
        ModLoader.construct();
        // The file is written after construct and before loadConfigs, so the load reads what this
        // test wrote.
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        ModLoader.loadConfigs();
        ModLoader.setup();
    }

    private ServerPlayer player(float attackDamage) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "player"));
        // Sets the player's Attributes.f_22281_ value to attackDamage; the tests use 3 for a hit
        // that leaves health and 6 for one that breaks the entity.
        player.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
        level.m_7967_(player);
        return player;
    }

    private static float health(Entity entity) {
        return ((BreakableEntityAccess) entity).superiorTweaks$breakableEntityState().getHealth();
    }

    /**
     * Runs the shared breakable checks on a fresh entity owned by owner, then breaks it.
     */
    private <T extends Entity> void breaksUnderHits(T entity, T reloaded, ServerPlayer owner, float scale) {
        level.m_7967_(entity);
        level.tick();
        assertTrue(entity.m_6087_() && entity.m_6097_() && entity.m_5829_() && entity.m_271807_());
        assertEquals(scale, entity.m_20205_());
        assertEquals(scale, entity.m_6143_());

        // A stranger's 3-point hit leaves 5 health. The owner's hit, and a 4-point source with no
        // entities, change nothing.
        player(3.0F).m_5706_(entity);
        assertEquals(5.0F, health(entity));
        owner.m_5706_(entity);
        assertFalse(entity.m_6469_(new DamageSource(DamageTypes.f_268433_, null, null), 4.0F));
        assertEquals(5.0F, health(entity));

        // Saving with m_20240_ and loading into reloaded with m_20258_ must carry the health of 5
        // across.
        reloaded.m_20258_(entity.m_20240_(new CompoundTag()));
        assertEquals(5.0F, health(reloaded));

        // A 6-point hit is more than the 5 left, so the entity is removed and drops out of the
        // level's entity list.
        player(6.0F).m_5706_(entity);
        assertTrue(entity.m_213877_());
        assertFalse(level.getEntities().contains(entity));
    }

    @Test
    void abyssOrbIsPickableTakesEntityHitsAndBreaksWithoutExploding() throws Exception {
        boot(true, "");
        ServerPlayer owner = player(3.0F);
        Abyss_Orb_Entity orb = new Abyss_Orb_Entity(ORB, level);
        orb.m_5602_(owner);
        breaksUnderHits(orb, new Abyss_Orb_Entity(ORB, level), owner, 1.5F);
    }

    @Test
    void abyssMineIsPickableTakesEntityHitsAndBreaksWithoutExploding() throws Exception {
        boot(true, "");
        ServerPlayer caster = player(3.0F);
        Abyss_Mine_Entity mine = new Abyss_Mine_Entity(MINE, level);
        mine.setCaster(caster);
        breaksUnderHits(mine, new Abyss_Mine_Entity(MINE, level), caster, 2.0F);
    }

    @Test
    void withoutTravelOpticsOrWithTheSwitchOffTheEntitiesStayAsTheyAre() throws Exception {
        boot(false, "");
        Abyss_Orb_Entity orb = new Abyss_Orb_Entity(ORB, level);
        level.m_7967_(orb);
        player(3.0F).m_5706_(orb);
        // Without traveloptics a hit leaves the orb unpickable, and its breakable state is never
        // initialized.
        assertFalse(orb.m_6087_() || orb.m_5829_());
        assertFalse(((BreakableEntityAccess) orb).superiorTweaks$breakableEntityState().isInitialized());

        // Reboots with the mine switch off: the mine refuses damage, is not pickable and saves no
        // SuperiorTweaksBreakableHealth key, while a new orb is still pickable.
        boot(true, "[travelOpticsBreakableCataclysmCompat]\nenableBreakableAbyssMines = false\n");
        Abyss_Mine_Entity mine = new Abyss_Mine_Entity(MINE, level);
        level.m_7967_(mine);
        assertFalse(mine.m_6469_(new DamageSource(DamageTypes.f_268566_, orb, orb), 3.0F));
        assertFalse(mine.m_6087_());
        assertFalse(mine.m_20240_(new CompoundTag()).m_128441_("SuperiorTweaksBreakableHealth"));
        assertTrue(new Abyss_Orb_Entity(ORB, level).m_6087_());
    }

    @Test
    void outOfWorldDamageIsLeftAloneAndTheClientAcceptsHitsWithoutDamage() throws Exception {
        boot(true, "");
        ServerPlayer attacker = player(3.0F);
        Abyss_Orb_Entity orb = new Abyss_Orb_Entity(ORB, level);
        level.m_7967_(orb);
        // This damage source is refused, and the state is not even initialized.
        assertFalse(orb.m_6469_(new DamageSource(DamageTypes.f_268724_, attacker, attacker), 3.0F));
        assertFalse(((BreakableEntityAccess) orb).superiorTweaks$breakableEntityState().isInitialized());

        Abyss_Orb_Entity projectileHit = new Abyss_Orb_Entity(ORB, level);
        level.m_7967_(projectileHit);
        // An orb serves as the projectile here, owned by the attacker; its 3-point hit is accepted
        // and leaves 5 health.
        Projectile arrow = new Abyss_Orb_Entity(ORB, level);
        arrow.m_5602_(attacker);
        assertTrue(projectileHit.m_6469_(new DamageSource(DamageTypes.f_268566_, arrow, attacker), 3.0F));
        assertEquals(5.0F, health(projectileHit));

        // On a level built with true, the test's client side, the mine accepts the hit, yet its
        // state stays uninitialized, so no health is tracked there.
        Level client = new Level(level.m_46472_(), true);
        Abyss_Mine_Entity mine = new Abyss_Mine_Entity(MINE, client);
        assertTrue(mine.m_6469_(new DamageSource(DamageTypes.f_268464_, attacker, attacker), 3.0F));
        assertFalse(((BreakableEntityAccess) mine).superiorTweaks$breakableEntityState().isInitialized());
    }
}
