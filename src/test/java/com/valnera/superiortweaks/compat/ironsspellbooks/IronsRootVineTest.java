/*
 * Tests the Iron's Spellbooks root spell under the enableRootBreakableVines server option. Each
 * test writes that option, boots the loader, spawns players on one shared level with a set base
 * attack damage, and casts RootSpell from a caster. The root entity is then read from the rooted
 * player's m_20202_. With the option on, the root's health follows the spell level (level 1 gives
 * 5, level 2 gives 10); it can be damaged, saved and reloaded, and it takes a third party's hit on
 * the rooted player. With the option off, the root takes no damage and the hit lands on the
 * player.
 */
package com.valnera.superiortweaks.compat.ironsspellbooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;
import io.redspace.ironsspellbooks.spells.nature.RootSpell;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IronsRootVineTest {
    @TempDir
    Path gameDir;

    /**
     * JUnit builds a new test object per method, so each test gets its own level, shared by all
     * players and roots in that test.
     */
    private final ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")));

    private void boot(boolean breakableVines) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"),
                "[ironsSpellbooksCompat]\nenableRootBreakableVines = " + breakableVines + "\n");
        ModLoader.boot(gameDir);
    }

    /**
     * Places the player at (x, 0, 0) and sets the base of Attributes.f_22281_ to attackDamage. The
     * hit tests read that value back as health lost, as in 20 to 18 for a value of 2.
     */
    private ServerPlayer player(double x, float attackDamage) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "player"));
        player.m_6034_(x, 0.0D, 0.0D);
        player.m_21051_(Attributes.f_22281_).m_22100_(attackDamage);
        level.m_7967_(player);
        return player;
    }

    /**
     * The caster stands at the origin and roots the player next to it at the given spell level.
     */
    private RootEntity castRoot(ServerPlayer caster, LivingEntity target, int spellLevel) {
        // The root is read back from the target's m_20202_, so the cast must attach one to the
        // player the test placed 3 blocks from the caster; otherwise the result is null.
        new RootSpell().onCast(level, spellLevel, caster, CastSource.SPELLBOOK, new MagicData());
        return (RootEntity) target.m_20202_();
    }

    @Test
    void rootCastAtLevelTwoIsABreakableVineThatKeepsItsLevelAndHealth() throws Exception {
        boot(true);
        ServerPlayer caster = player(0.0D, 1.0F);
        ServerPlayer rooted = player(3.0D, 1.0F);
        RootEntity root = castRoot(caster, rooted, 2);

        assertEquals(10.0F, root.m_21233_());
        assertEquals(10.0F, root.m_21223_());
        // A breakable root answers true to all four checks; with the option off, m_6087_ and
        // m_5829_ are false.
        assertTrue(root.m_6087_() && root.m_6097_() && root.m_5829_() && root.m_271807_());
        assertEquals(0.75F, root.m_20205_());
        assertEquals(1.62F, root.m_20206_(), 1.0E-6F);

        // 4 damage from the caster takes health from 10 to 6. Saving with m_20240_ and loading
        // into a new RootEntity keeps a max of 10 and a current value of 6.
        assertTrue(root.m_6469_(new DamageSource(DamageTypes.f_268566_, caster, caster), 4.0F));
        RootEntity reloaded = new RootEntity(level, caster);
        reloaded.m_20258_(root.m_20240_(new CompoundTag()));
        assertEquals(10.0F, reloaded.m_21233_());
        assertEquals(6.0F, reloaded.m_21223_());

        // 6 more damage reaches 0, so the root is removed and the rooted player no longer holds
        // it.
        root.m_6469_(new DamageSource(DamageTypes.f_268566_, caster, caster), 6.0F);
        assertTrue(root.m_213877_());
        assertNull(rooted.m_20202_());
    }

    @Test
    void playerHittingAnotherCastersRootedTargetHitsTheRoot() throws Exception {
        boot(true);
        ServerPlayer caster = player(0.0D, 1.0F);
        ServerPlayer rooted = player(3.0D, 1.0F);
        RootEntity root = castRoot(caster, rooted, 1);
        ServerPlayer attacker = player(30.0D, 2.0F);

        // The attacker at x 30 hits the rooted player for 2: the root drops from 5 to 3 and the
        // player stays at 20.
        attacker.m_5706_(rooted);
        assertEquals(3.0F, root.m_21223_());
        assertEquals(20.0F, rooted.m_21223_());
    }

    @Test
    void theCasterHitsItsOwnRootedTargetAndARootlessTargetIsHitAsIs() throws Exception {
        boot(true);
        ServerPlayer caster = player(0.0D, 2.0F);
        ServerPlayer rooted = player(3.0D, 1.0F);
        RootEntity root = castRoot(caster, rooted, 1);

        // The root's own caster hits through to the player (20 to 18), and the root stays at 5.
        caster.m_5706_(rooted);
        assertEquals(5.0F, root.m_21223_());
        assertEquals(18.0F, rooted.m_21223_());

        ServerPlayer free = player(40.0D, 1.0F);
        // A player with no root takes the hit itself.
        caster.m_5706_(free);
        assertEquals(18.0F, free.m_21223_());
    }

    @Test
    void withBreakableVinesOffRootsStayUnbreakableAndHitsReachTheRooted() throws Exception {
        boot(false);
        ServerPlayer caster = player(0.0D, 1.0F);
        ServerPlayer rooted = player(3.0D, 1.0F);
        RootEntity root = castRoot(caster, rooted, 3);
        ServerPlayer attacker = player(30.0D, 2.0F);

        assertEquals(20.0F, root.m_21233_());
        assertFalse(root.m_6087_() || root.m_5829_());
        // m_6469_ returns false and the root keeps 20; the attacker's hit takes the player to 18,
        // and the root is still attached.
        assertFalse(root.m_6469_(new DamageSource(DamageTypes.f_268566_, attacker, attacker), 4.0F));
        attacker.m_5706_(rooted);
        assertEquals(20.0F, root.m_21223_());
        assertEquals(18.0F, rooted.m_21223_());
        assertSame(root, rooted.m_20202_());
    }
}
