/*
 * Checks the mod's changes to Better Combat and its neighbours. During an offhand swing on a
 * client level, the player's attributes are read as if the offhand weapon were in the main hand,
 * including modular weapons whose modules carry modifiers. The current attack, dual wielding and
 * target scans are cached per tick, combo count and held stacks, and each cache can be switched
 * off. It also checks a reach modifier registered at client setup and that a live Iron's root
 * counts as an attackable mount. Each test calls boot with a server config, and the helpers build
 * levels, players and weapons registered with WeaponRegistry. In these tests a combo count of 1
 * makes the swing an offhand one and 0 a main-hand one.
 */
package com.valnera.superiortweaks.compat.bettercombat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.api.client.AttackRangeExtensions;
import net.bettercombat.client.collision.TargetFinder;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.PlayerAttackProperties;
import net.bettercombat.logic.TargetHelper;
import net.bettercombat.logic.WeaponRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smartin.miapi.item.modular.items.ModularBow;
import smartin.miapi.modules.ItemModule;

class BetterCombatCompatTest {
    // The game's weapon modifier id: both hands' weapons share it.
    private static final UUID WEAPON_DAMAGE = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

    @TempDir
    Path gameDir;

    /**
     * Each named mod is toggled: removed if it is loaded, added if it is not. This drops
     * bettercombat or adds better_combat_reach_fix. Unlike the Apotheosis test, the config text is
     * written as given, so callers include their own section header.
     */
    private void boot(String serverToml, String... toggledMods) throws Exception {
        Set<String> mods = ModLoader.begin(gameDir);
        for (String mod : toggledMods) {
            if (!mods.remove(mod)) {
                mods.add(mod);
            }
        }
        ModLoader.construct();
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/superior_tweaks_server.toml"), serverToml);
        ModLoader.loadConfigs();
        ModLoader.setup();
    }

    /**
     * The client flag matters because the offhand attribute path applies only on client levels, as
     * the last test shows.
     */
    private static Level level(boolean client) {
        return new Level(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")), client);
    }

    /**
     * The player is added to the level before its hands are set, and both hand slots are filled,
     * even with empty stacks.
     */
    private static Player player(Level level, ItemStack mainhand, ItemStack offhand) {
        Player player = new Player(level, new GameProfile(UUID.randomUUID(), "Steve"));
        level.m_7967_(player);
        player.m_8061_(EquipmentSlot.MAINHAND, mainhand);
        player.m_8061_(EquipmentSlot.OFFHAND, offhand);
        return player;
    }

    /**
     * Registers a sword whose main-hand modifiers are damage, under the shared WEAPON_DAMAGE id,
     * and toughness, under an id derived from the item id. Other slots get no modifiers. It is
     * also registered with Better Combat, with two attacks and the given two-handed flag, so a
     * pair of these counts as dual wielding.
     */
    private static ItemStack weapon(String id, double damage, double toughness, boolean twoHanded) {
        Item item = Items.register(id, new SwordItem() {
            @Override
            public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
                return slot != EquipmentSlot.MAINHAND ? ImmutableMultimap.of() : ImmutableMultimap.of(
                    Attributes.f_22281_, new AttributeModifier(WEAPON_DAMAGE, "Weapon modifier", damage, AttributeModifier.Operation.ADDITION),
                    Attributes.f_22285_, new AttributeModifier(UUID.nameUUIDFromBytes(id.getBytes()), "Toughness", toughness, AttributeModifier.Operation.ADDITION));
            }
        });
        WeaponRegistry.register(new ResourceLocation(id), new WeaponAttributes(2.5, twoHanded, new WeaponAttributes.Attack(), new WeaponAttributes.Attack()));
        return new ItemStack(item, 1);
    }

    // The player's base attack damage, and its main hand's modifiers applied as the game's equipment update would.
    private static Player armedPlayer(Level level, ItemStack mainhand, ItemStack offhand, int comboCount) {
        Player player = player(level, mainhand, offhand);
        // Base damage is 1.0, so each value below is 1 plus the weapon's damage.
        player.m_21051_(Attributes.f_22281_).m_22100_(1.0);
        mainhand.m_41638_(EquipmentSlot.MAINHAND).forEach((attribute, modifier) -> player.m_21051_(attribute).m_22118_(modifier));
        ((PlayerAttackProperties) player).setComboCount(comboCount);
        return player;
    }

    @Test
    void offhandSwingReadsAttributesAsWithTheOffhandWeaponInTheMainHand() throws Exception {
        boot("");
        Level level = level(true);
        Player player = armedPlayer(level, weapon("mymod:sword", 5.0, 2.0, false), weapon("mymod:dagger", 3.0, 0.0, false), 1);

        // At combo 1 the swing is offhand. The dagger's 3 replaces the sword's 5 because both
        // modifiers share the WEAPON_DAMAGE id: 1 + 3 = 4.
        assertEquals(4.0, player.getAttributeValue(Attributes.f_22281_));
        // armor toughness is not on the allow list
        assertEquals(2.0, player.getAttributeValue(Attributes.f_22285_));
        ((PlayerAttackProperties) player).setComboCount(0);
        // At combo 0 the main hand counts again: 1 + 5 = 6.
        assertEquals(6.0, player.getAttributeValue(Attributes.f_22281_));

        // A multiply-base bonus scales the base plus the additions: (1 + 3) * 1.5
        player.m_21051_(Attributes.f_22281_).m_22118_(new AttributeModifier(UUID.randomUUID(), "Strength", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
        ((PlayerAttackProperties) player).setComboCount(1);
        level.tick();
        assertEquals(6.0, player.getAttributeValue(Attributes.f_22281_));

        // A player object that is gone, after a respawn say, is not kept by the caches.
        WeakReference<Player> gone = new WeakReference<>(armedPlayer(level(true), weapon("mymod:glaive", 5.0, 0.0, false), weapon("mymod:sai", 3.0, 0.0, false), 1));
        assertEquals(4.0, gone.get().getAttributeValue(Attributes.f_22281_));
        PlayerAttackHelper.getCurrentAttack(gone.get(), 1);
        for (int i = 0; i < 50 && gone.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(gone.get());
    }

    @Test
    void offhandSwingOfAModularWeaponReadsItsModulesModifiersMergedPerId() throws Exception {
        boot("");
        ItemStack blade = new ItemStack(Items.register("mymod:modular_blade", new ModularBow()), 1);
        WeaponRegistry.register(new ResourceLocation("mymod:modular_blade"), new WeaponAttributes(2.5, false));
        String damage = "{attribute: 'minecraft:generic.attack_damage', slot: 'mainhand', ";
        // The four entries are 3 under WEAPON_DAMAGE, 0.5 multiply-base merged into ADDITION under
        // the same id, a separate +1 with no id, and 100 for the offhand slot. The total shows the
        // 100 is not counted.
        ItemModule.moduleRegistry.put("blade", new ItemModule("blade", Map.of("attributes", JsonParser.parseString("["
            + damage + "value: 3, uuid: '" + WEAPON_DAMAGE + "'},"
            + damage + "value: 0.5, operation: 'MULTIPLY_BASE', mergeTo: 'ADDITION', uuid: '" + WEAPON_DAMAGE + "'},"
            + damage + "value: 1, seperateOnItem: true},"
            + "{attribute: 'minecraft:generic.attack_damage', slot: 'offhand', value: 100}]"))));
        new ItemModule.ModuleInstance(ItemModule.moduleRegistry.get("blade")).writeToItem(blade);
        Player player = armedPlayer(level(true), weapon("mymod:longsword", 5.0, 0.0, false), blade, 1);

        // base 1, the separate +1, and the merged (2 + 3) * 1.5 - 2 = 5.5 in place of the sword's 5
        assertEquals(7.5, player.getAttributeValue(Attributes.f_22281_));
    }

    @Test
    void currentAttackAndDualWieldingAreComputedOncePerTickComboAndHeldStacks() throws Exception {
        boot("");
        Level level = level(true);
        Player player = player(level, weapon("mymod:cutlass", 4.0, 0.0, false), weapon("mymod:kris", 2.0, 0.0, false));

        // The same combo count in the same tick returns the same object. A new combo count, a
        // changed stack count in the main hand or a new tick each give a new one.
        AttackHand attack = PlayerAttackHelper.getCurrentAttack(player, 2);
        assertSame(attack, PlayerAttackHelper.getCurrentAttack(player, 2));
        assertNotSame(attack, attack = PlayerAttackHelper.getCurrentAttack(player, 3));
        player.m_21205_().m_41764_(2);
        assertNotSame(attack, attack = PlayerAttackHelper.getCurrentAttack(player, 3));
        level.tick();
        assertNotSame(attack, PlayerAttackHelper.getCurrentAttack(player, 3));

        // The buckler turns into a Better Combat weapon mid-tick.
        ItemStack buckler = new ItemStack(Items.register("mymod:buckler", new Item()), 1);
        player.m_8061_(EquipmentSlot.OFFHAND, buckler);
        assertFalse(PlayerAttackHelper.isDualWielding(player));
        // Registering the buckler does not change the cached answer until the next tick.
        WeaponRegistry.register(new ResourceLocation("mymod:buckler"), new WeaponAttributes(2.0, false));
        assertFalse(PlayerAttackHelper.isDualWielding(player));
        level.tick();
        assertTrue(PlayerAttackHelper.isDualWielding(player));

        // With the cache off, each call builds a new attack object, and a registration shows up at
        // once.
        boot("[betterCombatCompat]\nenableCurrentAttackCache = false\n");
        Player uncached = player(level, weapon("mymod:rapier", 4.0, 0.0, false), new ItemStack(Items.register("mymod:parry", new Item()), 1));
        assertNotSame(PlayerAttackHelper.getCurrentAttack(uncached, 2), PlayerAttackHelper.getCurrentAttack(uncached, 2));
        assertFalse(PlayerAttackHelper.isDualWielding(uncached));
        WeaponRegistry.register(new ResourceLocation("mymod:parry"), new WeaponAttributes(2.0, false));
        assertTrue(PlayerAttackHelper.isDualWielding(uncached));
    }

    @Test
    void targetScanIsReusedForTheSameQueryWithinATick() throws Exception {
        boot("");
        Level level = level(true);
        Player player = player(level, ItemStack.f_41583_, ItemStack.f_41583_);
        LivingEntity zombie = new LivingEntity(null, level);
        zombie.m_6034_(2.0, 0.0, 0.0);
        level.m_7967_(zombie);
        WeaponAttributes.Attack attack = new WeaponAttributes.Attack();

        // The zombie at x = 2 is within range 3.0. The husk is added later at its default
        // position.
        List<Entity> targets = TargetFinder.findAttackTargets(player, zombie, attack, 3.0);
        assertEquals(List.of(zombie), targets);
        LivingEntity husk = new LivingEntity(null, level);
        level.m_7967_(husk);
        // The same query in the same tick returns the cached list, which does not include the
        // husk. A different range, 2.5, forces a new scan that finds both, and the next tick drops
        // the cached result.
        assertSame(targets, TargetFinder.findAttackTargets(player, zombie, attack, 3.0));
        targets = TargetFinder.findAttackTargets(player, zombie, attack, 2.5);
        assertEquals(List.of(zombie, husk), targets);
        level.tick();
        assertNotSame(targets, TargetFinder.findAttackTargets(player, zombie, attack, 2.5));
    }

    @Test
    void entityReachFixIsRegisteredAtClientSetup() throws Exception {
        // The sources list is static and outlives boots, so the test counts from its size
        // beforehand. The default boot adds exactly one source, which adds 0.5 at reach 2.5.
        int before = AttackRangeExtensions.sources().size();
        boot("");
        assertEquals(before + 1, AttackRangeExtensions.sources().size());
        Player player = player(level(true), ItemStack.f_41583_, ItemStack.f_41583_);
        assertEquals(new AttackRangeExtensions.Modifier(0.5, AttackRangeExtensions.Operation.ADD),
            AttackRangeExtensions.sources().get(before).apply(new AttackRangeExtensions.Context(player, 2.5)));

        // Neither a boot with better_combat_reach_fix loaded nor one with the switch off adds
        // another source.
        boot("", "better_combat_reach_fix");
        boot("[betterCombatCompat]\nenableEntityReachFix = false\n");
        assertEquals(before + 1, AttackRangeExtensions.sources().size());
    }

    @Test
    void liveIronsRootIsAnAttackableMount() throws Exception {
        boot("");
        Level level = level(false);
        RootEntity root = new RootEntity(null, level);
        level.m_7967_(root);
        LivingEntity pig = new LivingEntity(null, level);
        level.m_7967_(pig);

        // Only the root counts as a mount that can be attacked. The pig, an ordinary living
        // entity, does not.
        assertTrue(TargetHelper.isAttackableMount(root));
        assertFalse(TargetHelper.isAttackableMount(pig));

        // After m_146870_ the same root stops counting. A new root also stops counting once the
        // vines switch is off.
        root.m_146870_();
        assertFalse(TargetHelper.isAttackableMount(root));
        RootEntity other = new RootEntity(null, level);
        level.m_7967_(other);
        boot("[ironsSpellbooksCompat]\nenableRootBreakableVines = false\n");
        assertFalse(TargetHelper.isAttackableMount(other));
    }

    @Test
    void offhandAttributesReadNormallyOffTheFastPath() throws Exception {
        boot("");
        // On a server level, with a torch in the offhand, with the switch off, or without
        // bettercombat, the combo-1 read still gives the main-hand value: 1 + 5 = 6.
        Player server = armedPlayer(level(false), weapon("mymod:saber", 5.0, 0.0, false), weapon("mymod:stiletto", 3.0, 0.0, false), 1);
        assertEquals(6.0, server.getAttributeValue(Attributes.f_22281_));
        // not dual wielding
        Player single = armedPlayer(level(true), weapon("mymod:falchion", 5.0, 0.0, false), new ItemStack(Items.register("mymod:torch", new Item()), 1), 1);
        assertEquals(6.0, single.getAttributeValue(Attributes.f_22281_));

        boot("[betterCombatCompat]\nenableFastOffhandAttributes = false\n");
        Player off = armedPlayer(level(true), weapon("mymod:scimitar", 5.0, 0.0, false), weapon("mymod:dirk", 3.0, 0.0, false), 1);
        assertEquals(6.0, off.getAttributeValue(Attributes.f_22281_));

        boot("", "bettercombat");
        Player absent = armedPlayer(level(true), weapon("mymod:khopesh", 5.0, 0.0, false), weapon("mymod:tanto", 3.0, 0.0, false), 1);
        assertEquals(6.0, absent.getAttributeValue(Attributes.f_22281_));
        // Without bettercombat no attack is cached either, so each call gives a new object.
        assertNotSame(PlayerAttackHelper.getCurrentAttack(absent, 1), PlayerAttackHelper.getCurrentAttack(absent, 1));
    }
}
