/*
 * Checks that arrow and trident hits land on each Born in Chaos mob in MOBS under the default
 * server config, and that they are refused when the [bornInChaosCompat] projectile switch is set
 * false. Each test writes its config and boots the loader. hitEveryMob then starts a server,
 * builds each mob and reports per mob how many hits were accepted. The expected string is built
 * from MOBS, so it and the report follow the same order.
 */
package com.valnera.superiortweaks.compat.borninchaos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BornInChaosProjectileDamageTest {
    /**
     * Each name becomes a class name by prefixing the package and appending "Entity", so "Krampus"
     * loads KrampusEntity. A name with no such class makes Class.forName throw, which fails both
     * tests.
     */
    private static final String[] MOBS = {
        "DarkVortex", "Krampus", "Lifestealer", "LifestealerTrueForm", "LordPumpkinhead", "LordPumpkinheadWithoutaHorse",
        "LordTheHeadless", "LordsFelsteed", "NightmareStalker", "PhantomBombEntity", "PumpkinBomb", "RidingLordsFelsteed",
        "SupremeBonescallerNotDespawn", "SupremeBonescaller"
    };

    @TempDir
    Path gameDir;

    // Shoots an arrow and throws a trident at every listed mob; returns the hits taken, by mob.
    private String hitEveryMob() throws Exception {
        // Needs boot to have run first, because the server reads the config written there.
        Level level = ModLoader.startServer().m_129783_();
        StringBuilder hits = new StringBuilder();
        for (String mob : MOBS) {
            LivingEntity target = (LivingEntity) Class.forName("net.mcreator.borninchaosv.entity." + mob + "Entity")
                    .getConstructor(EntityType.class, Level.class).newInstance(new EntityType<>(MobCategory.MONSTER), level);
            level.m_7967_(target);
            int taken = 0;
            for (ResourceKey<DamageType> type : java.util.List.of(DamageTypes.f_268739_, DamageTypes.f_268714_)) {
                // The empty anonymous body gives a concrete subclass, so there is an entity to
                // pass as the damage source's direct entity; the causing entity is left null.
                Entity projectile = new AbstractArrow(new EntityType<>(MobCategory.MISC), level) {
                };
                // Each accepted 2.0 hit adds one, so taken is 0, 1 or 2 per mob.
                taken += target.m_6469_(new DamageSource(type, projectile, null), 2.0F) ? 1 : 0;
            }
            // Assumes the mob starts at 20. With two hits m_21223_ must read 16 and the entry is
            // "Krampus=2 "; any other reading appends "Krampus=2? ", which no expected string
            // contains.
            hits.append(mob).append('=').append(taken).append(target.m_21223_() == 20.0F - 2 * taken ? " " : "? ");
        }
        return hits.toString();
    }

    private void boot(String serverToml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        ModLoader.boot(gameDir);
    }

    @Test
    void arrowsAndTridentsDamageBornInChaosMobs() throws Exception {
        boot("");
        // Joining gives "DarkVortex=2 Krampus=2 … SupremeBonescaller=2 ", and the added "=2 "
        // closes the last name.
        assertEquals(String.join("=2 ", MOBS) + "=2 ", hitEveryMob());
    }

    @Test
    void withTheFixOffTheyAreRejectedAsBefore() throws Exception {
        boot("[bornInChaosCompat]\nenableProjectileDamageFix = false\n");
        assertEquals(String.join("=0 ", MOBS) + "=0 ", hitEveryMob());
    }
}
