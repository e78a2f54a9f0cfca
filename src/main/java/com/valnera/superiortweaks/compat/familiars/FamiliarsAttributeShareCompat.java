/*
 * When the config option is on, spreads part of a server player's spell attributes across that
 * player's summoned familiars as additive modifiers with fixed UUIDs. The summoned-familiar scan
 * and the spellbook check are cached per player for a single game tick. With the option off, every
 * public method here hands off to the familiars library's own helper. Modifiers are later found
 * and removed by the same UUIDs, so those ids tie applyAttributes and removeAttributes together.
 */
package com.valnera.superiortweaks.compat.familiars;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.alshanex.familiarslib.registry.CapabilityRegistry;
import net.alshanex.familiarslib.util.CurioUtils;
import net.alshanex.familiarslib.util.familiars.FamiliarAttributesHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class FamiliarsAttributeShareCompat {
    /**
     * Each cached entry is trusted only while its stored game time equals the level's current one,
     * so work is reused within a tick and redone on the next. Weak keys let an entry go once its
     * player object is collected.
     */
    private static final Map<ServerPlayer, SpellbookEntry> SPELLBOOK_CACHE = new WeakHashMap<>();
    private static final Map<ServerPlayer, FamiliarScan> FAMILIAR_SCAN_CACHE = new WeakHashMap<>();
    /**
     * Built once at class initialization, so every registry get in createSharedAttributesMap runs
     * at that moment.
     */
    private static final Map<Attribute, UUID> SHARED_ATTRIBUTES = createSharedAttributesMap();

    private FamiliarsAttributeShareCompat() {}

    public static boolean isWearingFamiliarSpellbook(LivingEntity entity) {
        // Non-players, a null level, or the option being off all fall through to the uncached
        // library check.
        if (!SuperiorTweaksConfig.isFamiliarsLibAttributeShareOptimizationEnabled() || !(entity instanceof ServerPlayer player) || player.m_9236_() == null) {
            return CurioUtils.isWearingFamiliarSpellbook(entity);
        }

        var gameTime = player.m_9236_().m_46467_();
        var cached = SPELLBOOK_CACHE.get(player);
        // If an entry was cached at time 1200, a second call at 1200 returns it, while a call at
        // 1201 rechecks and overwrites it.
        if (cached != null && cached.gameTime() == gameTime) {
            return cached.wearing();
        }

        var wearing = CurioUtils.isWearingFamiliarSpellbook(entity);
        SPELLBOOK_CACHE.put(player, new SpellbookEntry(gameTime, wearing));
        return wearing;
    }

    public static void applyAttributes(AbstractSpellCastingPet familiar) {
        if (!SuperiorTweaksConfig.isFamiliarsLibAttributeShareOptimizationEnabled()) {
            FamiliarAttributesHelper.applyAttributes(familiar);
            return;
        }
        // A familiar whose summoner is not a server player is left as it is: no modifiers are
        // added or removed.
        if (!(familiar.getSummoner() instanceof ServerPlayer player)) {
            return;
        }

        var scan = getSummonedFamiliars(player);
        // With no summoned familiars found, this familiar's shared modifiers are stripped instead;
        // this also keeps the share below from ever dividing by zero.
        if (scan.familiars().isEmpty()) {
            removeAttributes(familiar);
            return;
        }

        // The divisor counts every matching familiar in the level, so each one's share shrinks as
        // more are summoned.
        applySharedAttributeModifiers(familiar, player, scan.familiars().size());
    }

    public static void removeAttributes(AbstractSpellCastingPet familiar) {
        if (!SuperiorTweaksConfig.isFamiliarsLibAttributeShareOptimizationEnabled()) {
            FamiliarAttributesHelper.removeAttributes(familiar);
            return;
        }

        // Only modifiers carrying a UUID from SHARED_ATTRIBUTES are removed. Attributes the
        // familiar lacks, or that have no such modifier, are skipped.
        for (var entry : SHARED_ATTRIBUTES.entrySet()) {
            var attributeInstance = familiar.m_21051_(entry.getKey());
            if (attributeInstance == null || attributeInstance.m_22111_(entry.getValue()) == null) {
                continue;
            }
            attributeInstance.m_22120_(entry.getValue());
        }
    }

    /**
     * A familiar counts when its owner UUID matches the player, the player's familiar data lists
     * its UUID, and getIsInHouse is not TRUE; a null value counts as not in the house.
     */
    private static FamiliarScan getSummonedFamiliars(ServerPlayer player) {
        var gameTime = player.m_9236_().m_46467_();
        var cached = FAMILIAR_SCAN_CACHE.get(player);
        if (cached != null && cached.gameTime() == gameTime) {
            return cached;
        }

        var familiars = new ArrayList<AbstractSpellCastingPet>();
        // A non-ServerLevel level, or a player without the capability, yields an empty list, and
        // that empty result is still cached for the tick.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            player.getCapability(CapabilityRegistry.PLAYER_FAMILIAR_DATA).ifPresent(familiarData -> {
                for (var entity : serverLevel.m_8583_()) {
                    if (entity instanceof AbstractSpellCastingPet familiar) {
                        var ownerUUID = familiar.getOwnerUUID();
                        if (ownerUUID != null
                                && ownerUUID.equals(player.m_20148_())
                                && familiarData.hasFamiliar(familiar.m_20148_())
                                && !Boolean.TRUE.equals(familiar.getIsInHouse())) {
                            familiars.add(familiar);
                        }
                    }
                }
            });
        }

        var scan = new FamiliarScan(gameTime, familiars);
        FAMILIAR_SCAN_CACHE.put(player, scan);
        return scan;
    }

    private static void applySharedAttributeModifiers(AbstractSpellCastingPet familiar, ServerPlayer player, int totalFamiliars) {
        for (var entry : SHARED_ATTRIBUTES.entrySet()) {
            var attribute = entry.getKey();
            var modifierId = entry.getValue();
            var playerAttribute = player.m_21051_(attribute);
            var familiarAttribute = familiar.m_21051_(attribute);
            if (playerAttribute == null || familiarAttribute == null) {
                continue;
            }

            // With m_22135_ at 14.0 and m_22115_ at 10.0, this gives (14 − 10) / 2 = 2.0; with
            // three familiars, each then gets 2.0 / 3 rounded, or 0.67.
            var additionalValue = roundHundredths((playerAttribute.m_22135_() - playerAttribute.m_22115_()) / 2.0D);
            var existing = familiarAttribute.m_22111_(modifierId);
            // A zero or negative difference clears any earlier modifier, so a stale share does not
            // linger.
            if (additionalValue <= 0.0D) {
                if (existing != null) {
                    familiarAttribute.m_22120_(modifierId);
                }
                continue;
            }

            var familiarShare = roundHundredths(additionalValue / totalFamiliars);
            // An equal stored amount means nothing changed, so the modifier is left in place
            // rather than being re-added on every call.
            if (existing != null && Double.compare(existing.m_22218_(), familiarShare) == 0) {
                continue;
            }

            // Removing before adding keeps exactly one modifier per UUID, carrying the new amount.
            if (existing != null) {
                familiarAttribute.m_22120_(modifierId);
            }
            familiarAttribute.m_22118_(new AttributeModifier(modifierId, "shared_familiar_attribute", familiarShare, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Rounds half up to two decimals via Math.round: 0.666 becomes 0.67, and 0.125 becomes 0.13.
     */
    private static double roundHundredths(double value) {
        return Math.round(value * 100.0D) / 100.0D;
    }

    /**
     * The UUIDs must stay fixed, because later calls use them to find, replace or remove modifiers
     * added earlier. Two attributes come from the familiars library's registry, the rest from the
     * imported AttributeRegistry.
     */
    private static Map<Attribute, UUID> createSharedAttributesMap() {
        Map<Attribute, UUID> map = new IdentityHashMap<>();

        map.put(AttributeRegistry.SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000001"));
        map.put(AttributeRegistry.SPELL_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000002"));

        map.put(AttributeRegistry.FIRE_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000003"));
        map.put(AttributeRegistry.ICE_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000004"));
        map.put(AttributeRegistry.LIGHTNING_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000005"));
        map.put(AttributeRegistry.HOLY_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000006"));
        map.put(AttributeRegistry.ENDER_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000007"));
        map.put(AttributeRegistry.BLOOD_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000008"));
        map.put(AttributeRegistry.EVOCATION_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000009"));
        map.put(AttributeRegistry.NATURE_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000a"));
        map.put(AttributeRegistry.ELDRITCH_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000b"));
        map.put(net.alshanex.familiarslib.registry.AttributeRegistry.SOUND_SPELL_POWER.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000c"));

        map.put(AttributeRegistry.FIRE_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000d"));
        map.put(AttributeRegistry.ICE_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000e"));
        map.put(AttributeRegistry.LIGHTNING_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-00000000000f"));
        map.put(AttributeRegistry.HOLY_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000010"));
        map.put(AttributeRegistry.ENDER_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000011"));
        map.put(AttributeRegistry.BLOOD_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000012"));
        map.put(AttributeRegistry.EVOCATION_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000013"));
        map.put(AttributeRegistry.NATURE_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000014"));
        map.put(AttributeRegistry.ELDRITCH_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000015"));
        map.put(net.alshanex.familiarslib.registry.AttributeRegistry.SOUND_MAGIC_RESIST.get(), UUID.fromString("a1b2c3d4-1111-4000-8000-000000000016"));

        return map;
    }

    /**
     * gameTime records the tick the cached value was computed for.
     */
    private record SpellbookEntry(long gameTime, boolean wearing) {}

    private record FamiliarScan(long gameTime, List<AbstractSpellCastingPet> familiars) {}
}
