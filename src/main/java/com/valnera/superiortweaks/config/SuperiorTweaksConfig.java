/*
 * Defines the mod's Forge config spec, section by section, and exposes each setting through static
 * getters. init() passes the private constructor to ForgeConfigSpec.Builder.configure. The builder
 * runs the constructor once, which creates every value handle in order, and then returns both the
 * filled instance and the finished spec. The spec is published in CONFIG_SPEC, and the instance is
 * kept in CONFIG, which every getter reads. Each getter first checks CONFIG for null, so a call
 * made before init() gets a hard-coded default instead of failing. Many numeric getters also apply
 * their own floor or clamp on top of the spec's declared range.
 */
package com.valnera.superiortweaks.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds one ForgeConfigSpec value handle per setting. The constructor is private and is called
 * only through the builder in init(), so the instance stored in CONFIG is the one every static
 * getter reads.
 */
public final class SuperiorTweaksConfig {
    /**
     * Stays null until init() runs. Any code that registers this spec with Forge has to read it
     * after init(); before that it gets null.
     */
    public static ForgeConfigSpec CONFIG_SPEC;
    /**
     * Private, so callers reach settings only through the static getters. A null here means init()
     * has not run yet, and each getter then returns its coded default.
     */
    private static SuperiorTweaksConfig CONFIG;

    /**
     * Handles for the yigdCuriosRespawnRescue section. The two tick counts are limited by
     * defineInRange in the constructor to 0..200 and 0..1200.
     */
    private final ForgeConfigSpec.BooleanValue enableYigdCuriosRespawnRescue;
    private final ForgeConfigSpec.BooleanValue logYigdCuriosRespawnRescue;
    private final ForgeConfigSpec.IntValue yigdCuriosRespawnDelayTicks;
    private final ForgeConfigSpec.IntValue yigdCuriosRespawnRetryTicks;

    /**
     * The bossbar handle is stored under the key enableEeeabsImmortalBossbarCleanup, not under the
     * field's name. The key string is what appears in the config file, so renaming the key leaves
     * existing files' values unread.
     */
    private final ForgeConfigSpec.BooleanValue enableEeeabsImmortalDefenseRemoval;
    private final ForgeConfigSpec.BooleanValue enableEeeabsBossbarCleanup;

    /**
     * Handles for illageSpillageCompat and advancedLootInfoCompat. The last one is stored under
     * the shorter key suppressUnsafeLocalizedEnchantmentNames.
     */
    private final ForgeConfigSpec.BooleanValue enableIllageSpillageProjectileAttributeFix;
    private final ForgeConfigSpec.BooleanValue enableIllageSpillageRaidBossbarCompat;
    private final ForgeConfigSpec.BooleanValue suppressUnsafeAdvancedLootInfoLocalizedEnchantmentNames;

    /**
     * Dungeons and Combat toggles. Their file keys drop the dungeonsCombat prefix (for example
     * enableManualRemoval) because the pushed section name already scopes them.
     */
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatManualRemoval;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatClassDisable;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatClassCleanup;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatWorkQueueOptimization;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatArmorTickOptimization;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatProjectileTickOptimization;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatItemTickOptimization;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatKamathAttackTuning;
    private final ForgeConfigSpec.BooleanValue enableDungeonsCombatRendererCaching;

    /**
     * Client-side toggles, all defined under clientPerformanceCompat and defaulting to true.
     */
    private final ForgeConfigSpec.BooleanValue disableCallOfYucutanVineHookRenderer;
    private final ForgeConfigSpec.BooleanValue limitTravelOpticsOverlayPostRendering;
    private final ForgeConfigSpec.BooleanValue disableTravelOpticsScreenShake;

    /**
     * Toggles for the travelOpticsBreakableCataclysmCompat section. Their health values are
     * declared further down with the other doubles.
     */
    private final ForgeConfigSpec.BooleanValue enableTravelOpticsBreakableAbyssOrbs;
    private final ForgeConfigSpec.BooleanValue enableTravelOpticsBreakableAbyssMines;

    private final ForgeConfigSpec.BooleanValue enableIronsRootBreakableVines;

    private final ForgeConfigSpec.BooleanValue enablePassiveSkillTreeLeftDragPan;

    private final ForgeConfigSpec.BooleanValue enablePuffishSkillsEndPortalBackground;

    /**
     * The Cataclysm and Legendary Monsters handles both use the leaf key disableDamageCaps. They
     * do not collide because each is defined under a different pushed section.
     */
    private final ForgeConfigSpec.BooleanValue disableCataclysmBossDamageCaps;
    private final ForgeConfigSpec.BooleanValue disableCataclysmBossLongRangeRejection;

    private final ForgeConfigSpec.BooleanValue disableLegendaryMonstersDamageCaps;

    /**
     * Better Combat toggles, all under betterCombatCompat with leaf keys such as
     * enableFastOffhandAttributes.
     */
    private final ForgeConfigSpec.BooleanValue enableBetterCombatFastOffhandAttributes;
    private final ForgeConfigSpec.BooleanValue enableBetterCombatCurrentAttackCache;
    private final ForgeConfigSpec.BooleanValue enableBetterCombatTargetScanReuse;
    private final ForgeConfigSpec.BooleanValue enableBetterCombatEntityReachFix;

    /**
     * Toggles for the hostileCombat section. The ranges, speeds, item ids and food settings for
     * the same section are declared further below.
     */
    private final ForgeConfigSpec.BooleanValue enableSkeletonMeleeSwap;
    private final ForgeConfigSpec.BooleanValue enablePillagerMeleeSwap;
    private final ForgeConfigSpec.BooleanValue enablePillagerFoodHealing;
    private final ForgeConfigSpec.BooleanValue enableSkeletonHeldBowSupport;
    private final ForgeConfigSpec.BooleanValue enableGoalScopedMeleeSpacing;

    /**
     * Mixed handles that the constructor spreads over apotheosisCompat, familiarsCompat,
     * bornInChaosCompat, the two blockFactoryBosses sections and kubejsPerformance. Field order
     * here does not follow section order.
     */
    private final ForgeConfigSpec.BooleanValue enableApotheosisCategoryCompat;
    private final ForgeConfigSpec.BooleanValue enableApotheosisManualCategoryOverrides;
    private final ForgeConfigSpec.BooleanValue enableApothicCompatCategoryRules;
    private final ForgeConfigSpec.BooleanValue enableApothicCompatUniversalFallback;
    private final ForgeConfigSpec.BooleanValue enableBetterCombatApotheosisHeavyWeaponClassification;
    private final ForgeConfigSpec.BooleanValue enableFamiliarsLibAttributeShareOptimization;
    private final ForgeConfigSpec.BooleanValue enableFamiliarsLibFamiliarDataUpdateThrottle;
    private final ForgeConfigSpec.BooleanValue enableAlshanexFamiliarsBonemealPrefilter;
    private final ForgeConfigSpec.BooleanValue enableBornInChaosProjectileDamageFix;
    private final ForgeConfigSpec.BooleanValue disableBlockFactoryBossesYetiFightMusic;
    private final ForgeConfigSpec.BooleanValue disableBlockFactoryBossesInfernalDragonFightMusic;
    private final ForgeConfigSpec.BooleanValue disableBlockFactoryBossesSandwormFightMusic;
    private final ForgeConfigSpec.BooleanValue disableBlockFactoryBossesUnderworldKnightFightMusic;
    private final ForgeConfigSpec.BooleanValue restoreBlockFactoryBossesYetiEnrageUi;
    private final ForgeConfigSpec.BooleanValue unstickBlockFactoryBossesYetiEnragePhase;
    /**
     * Watchdog length in ticks. Both the spec range (200..1200) and the getter's floor keep it at
     * 200 or more.
     */
    private final ForgeConfigSpec.IntValue blockFactoryBossesYetiEnrageWatchdogTicks;
    private final ForgeConfigSpec.BooleanValue enableKubeJsHurtThrottledEvent;
    /**
     * The range allows 0. The getter passes 0 through unchanged, and the option text describes 0
     * as turning throttling off while leaving the event on.
     */
    private final ForgeConfigSpec.IntValue kubeJsHurtThrottledCooldownTicks;

    /**
     * These intervals are defined in the dungeonsAndCombatCompat and familiarsCompat sections,
     * even though they are declared apart from those sections' toggles.
     */
    private final ForgeConfigSpec.IntValue dungeonsCombatArmorTickInterval;
    private final ForgeConfigSpec.IntValue dungeonsCombatItemEffectInterval;
    private final ForgeConfigSpec.IntValue dungeonsCombatProjectileParticleInterval;
    private final ForgeConfigSpec.IntValue familiarsLibFamiliarDataFullSaveInterval;

    /**
     * DoubleValue handle in the 0.0..10.0 range. It is read back as a non-negative double by its
     * getter.
     */
    private final ForgeConfigSpec.DoubleValue dungeonsCombatKamathSpecialAttackChanceMultiplier;

    /**
     * Breakable-entity health values. The constructor gives each a lower bound of 1.0, except the
     * per-level vine health, which may be 0.0.
     */
    private final ForgeConfigSpec.DoubleValue travelOpticsAbyssOrbHealth;
    private final ForgeConfigSpec.DoubleValue travelOpticsAbyssMineHealth;
    private final ForgeConfigSpec.DoubleValue ironsRootVineLevelOneHealth;
    private final ForgeConfigSpec.DoubleValue ironsRootVineHealthPerLevel;

    /**
     * Melee-swap distances. The spec allows 0..64, but the getters raise engage ranges to at least
     * 3.5 and disengage ranges to at least engage + 2.0.
     */
    private final ForgeConfigSpec.DoubleValue skeletonMeleeSwapEngageRange;
    private final ForgeConfigSpec.DoubleValue skeletonMeleeSwapDisengageRange;
    private final ForgeConfigSpec.DoubleValue pillagerMeleeSwapEngageRange;
    private final ForgeConfigSpec.DoubleValue pillagerMeleeSwapDisengageRange;
    private final ForgeConfigSpec.IntValue meleeSwapMinimumCommitTicks;
    private final ForgeConfigSpec.DoubleValue skeletonMeleeSwapAttackSpeed;
    private final ForgeConfigSpec.DoubleValue pillagerMeleeSwapAttackSpeed;
    /**
     * String handles hold registry-style ids. Their getters replace a null or blank value with a
     * fixed id and trim any other value.
     */
    private final ForgeConfigSpec.ConfigValue<String> skeletonMeleeSwapFallbackWeapon;
    private final ForgeConfigSpec.ConfigValue<String> pillagerMeleeSwapFallbackWeapon;
    private final ForgeConfigSpec.ConfigValue<String> pillagerFoodItem;
    private final ForgeConfigSpec.ConfigValue<String> pillagerFoodFallbackItem;
    /**
     * Food-healing tuning for pillagers, defined in hostileCombat after the fallback item ids.
     */
    private final ForgeConfigSpec.IntValue pillagerFoodInventorySlot;
    private final ForgeConfigSpec.DoubleValue pillagerFoodHealHealthPercent;
    private final ForgeConfigSpec.IntValue pillagerFoodCooldownTicks;
    private final ForgeConfigSpec.IntValue pillagerFoodEatDurationTicks;
    private final ForgeConfigSpec.DoubleValue pillagerFoodNutritionMultiplier;
    private final ForgeConfigSpec.DoubleValue pillagerFoodSaturationMultiplier;
    /**
     * Spacing tuning for the melee goal. All of these are doubles except the last flag, whose
     * getter returns false until init() runs.
     */
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingFallbackRange;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingDesiredOffset;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingHoldTolerance;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingBackoffMargin;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingBackoffSpeed;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingStrafeSpeed;
    private final ForgeConfigSpec.DoubleValue goalScopedMeleeSpacingUpswingLungeSpeed;
    private final ForgeConfigSpec.BooleanValue goalScopedMeleeSpacingStopDuringUpswing;

    /**
     * Handles for the eventProfiler section. Unlike the other sections, these use snake_case keys
     * such as enable_event_profiler, so the exact strings matter when editing existing config
     * files.
     */
    private final ForgeConfigSpec.BooleanValue enableEventProfiler;
    private final ForgeConfigSpec.IntValue eventProfilerLogIntervalTicks;
    private final ForgeConfigSpec.BooleanValue eventProfilerMeasureDispatchWindow;
    private final ForgeConfigSpec.BooleanValue eventProfilerIncludeTickEvents;
    private final ForgeConfigSpec.BooleanValue eventProfilerIncludeInteractEvents;
    private final ForgeConfigSpec.IntValue eventProfilerScriptTopLimit;
    private final ForgeConfigSpec.IntValue eventProfilerContextTopLimit;
    private final ForgeConfigSpec.IntValue eventProfilerSlowPlayerTickEndMicros;
    private final ForgeConfigSpec.IntValue eventProfilerSlowEntityJoinMicros;
    private final ForgeConfigSpec.IntValue eventProfilerPerEventKubeJsTopLimit;
    private final ForgeConfigSpec.IntValue eventProfilerSlowSampleLogLimit;
    private final ForgeConfigSpec.BooleanValue eventProfilerTracePlayerTickEndListeners;
    private final ForgeConfigSpec.IntValue eventProfilerTracePlayerTickEndListenerTopLimit;
    private final ForgeConfigSpec.IntValue eventProfilerTracePlayerTickEndListenerSlowMicros;

    /**
     * configure() calls the constructor with a fresh builder, then builds the spec from every
     * value that was defined. It returns the instance on the left and the spec on the right. Both
     * statics are reassigned on each call, so the getters always read the handles belonging to the
     * most recently built spec.
     */
    public static void init() {
        Pair<SuperiorTweaksConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(SuperiorTweaksConfig::new);
        CONFIG_SPEC = specPair.getRight();
        CONFIG = specPair.getLeft();
    }

    /**
     * Defines every setting in file order. Each push opens a section path and the pop after it
     * closes it, so a missing pop would nest every later key under the wrong section. Each
     * comment() call labels only the next define. Every final field must be assigned here exactly
     * once, which the compiler enforces.
     */
    private SuperiorTweaksConfig(ForgeConfigSpec.Builder builder) {
        // Keys defined until the next pop live under yigdCuriosRespawnRescue. Their full path in
        // the file is the section name plus the key.
        builder.push("yigdCuriosRespawnRescue");
        enableYigdCuriosRespawnRescue = builder.comment("Intercept YIGD Curios soulbound respawn restores and replay them after respawn to avoid respawn-time deletion.")
                .define("enableYigdCuriosRespawnRescue", true);
        logYigdCuriosRespawnRescue = builder.comment("Log YIGD Curios respawn rescue queue, retry, and fallback activity.")
                .define("logYigdCuriosRespawnRescue", true);
        // Default 1 with an allowed range of 0..200. The getter's own null fallback uses the same
        // 1, so behaviour before and after init() matches when nothing is configured.
        yigdCuriosRespawnDelayTicks = builder.comment("How many ticks Superior Tweaks waits after respawn before replaying intercepted YIGD Curios soulbound restores.")
                .defineInRange("yigdCuriosRespawnDelayTicks", 1, 0, 200);
        // Default 40 with an allowed range of 0..1200. The option text says that when this window
        // runs out, restores fall back to the inventory or a ground drop.
        yigdCuriosRespawnRetryTicks = builder.comment("How many retry ticks Superior Tweaks gives intercepted YIGD Curios soulbound restores before falling back to inventory or a ground drop.")
                .defineInRange("yigdCuriosRespawnRetryTicks", 40, 0, 1200);
        builder.pop();

        // Section eeeabsImmortalDefenseRemoval holds two toggles. The second is exposed through
        // two getter names.
        builder.push("eeeabsImmortalDefenseRemoval");
        enableEeeabsImmortalDefenseRemoval = builder.comment("Remove selected EEEAB's Mobs Immortal defensive mechanics for this pack.")
                .define("enableEeeabsImmortalDefenseRemoval", true);
        // The key is enableEeeabsImmortalBossbarCleanup even though the field is
        // enableEeeabsBossbarCleanup. Changing this string would stop existing files' values from
        // being read.
        enableEeeabsBossbarCleanup = builder.comment("Clear EEEAB's Mobs bossbars when affected EEEAB bosses die or are removed to prevent stale client bossbars.")
                .define("enableEeeabsImmortalBossbarCleanup", true);
        builder.pop();

        builder.push("illageSpillageCompat");
        // Both Illage and Spillage toggles default to true. Their getters also return true before
        // init().
        enableIllageSpillageProjectileAttributeFix = builder.comment("Treat Illage and Spillage's axe and bone projectile entity types as misc entities to stop startup attribute validation spam.")
                .define("enableIllageSpillageProjectileAttributeFix", true);
        enableIllageSpillageRaidBossbarCompat = builder.comment("When Raids Enhanced is loaded, force Illage and Spillage bossbar_type to 1 so I&S bosses only show their own bossbars outside raids.")
                .define("enableIllageSpillageRaidBossbarCompat", true);
        builder.pop();

        builder.push("advancedLootInfoCompat");
        // Leaf key suppressUnsafeLocalizedEnchantmentNames under advancedLootInfoCompat. It is
        // read by shouldSuppressUnsafeAdvancedLootInfoLocalizedEnchantmentNames.
        suppressUnsafeAdvancedLootInfoLocalizedEnchantmentNames = builder.comment("Skip Advanced Loot Info's server-side localized enchantment name lookup and use its registry tooltip fallback instead. This prevents client-only enchantment display code from spamming server logs.")
                .define("suppressUnsafeLocalizedEnchantmentNames", true);
        builder.pop();

        // Every Dungeons and Combat key from here to the pop, including the interval and
        // multiplier values, sits under dungeonsAndCombatCompat.
        builder.push("dungeonsAndCombatCompat");
        enableDungeonsCombatManualRemoval = builder.comment("Remove Dungeons and Combat's Combat Style Manual from login grants, use, and normal recipe access.")
                .define("enableManualRemoval", true);
        enableDungeonsCombatClassDisable = builder.comment("Disable Dungeons and Combat class selection and class tick stat mutation.")
                .define("enableClassDisable", true);
        enableDungeonsCombatClassCleanup = builder.comment("Revoke Dungeons and Combat class advancements and restore vanilla player base attributes when class state is found.")
                .define("enableClassCleanup", true);
        enableDungeonsCombatWorkQueueOptimization = builder.comment("Skip Dungeons and Combat's server work queue allocation when its queue is empty.")
                .define("enableWorkQueueOptimization", true);
        enableDungeonsCombatArmorTickOptimization = builder.comment("Replace selected Dungeons and Combat every-entity armor tick handlers with a throttled player-only handler.")
                .define("enableArmorTickOptimization", true);
        enableDungeonsCombatProjectileTickOptimization = builder.comment("Reduce selected Dungeons and Combat projectile particle tick work while preserving projectile despawn and gravity bookkeeping.")
                .define("enableProjectileTickOptimization", true);
        enableDungeonsCombatItemTickOptimization = builder.comment("Throttle selected Dungeons and Combat item/Curios tick effects that reapply the same effects every tick.")
                .define("enableItemTickOptimization", true);
        enableDungeonsCombatKamathAttackTuning = builder.comment("Tune Kamath's action selection to make jump and slam attacks more frequent without rewriting boss AoE behavior.")
                .define("enableKamathAttackTuning", true);
        enableDungeonsCombatRendererCaching = builder.comment("Cache selected Dungeons and Combat renderer resource locations that are otherwise rebuilt every frame.")
                .define("enableRendererCaching", true);
        // Interval ranges start at 1, and the matching getters also floor them at 1, so a stored 0
        // can never come back out.
        dungeonsCombatArmorTickInterval = builder.comment("Tick interval for the Superior Tweaks replacement Dungeons and Combat armor effect handler.")
                .defineInRange("armorTickInterval", 20, 1, 200);
        dungeonsCombatItemEffectInterval = builder.comment("Tick interval for the Superior Tweaks replacement Dungeons and Combat item effect handler.")
                .defineInRange("itemEffectInterval", 10, 1, 200);
        // The particle interval is capped at 20 ticks, tighter than the 200-tick caps on the armor
        // and item intervals.
        dungeonsCombatProjectileParticleInterval = builder.comment("Particle emission interval for selected Dungeons and Combat projectile tick optimizations.")
                .defineInRange("projectileParticleInterval", 2, 1, 20);
        // The multiplier range is 0.0..10.0 with a default of 2.0. The getter also floors it at
        // 0.0, so a stored 0.0 returns 0.0.
        dungeonsCombatKamathSpecialAttackChanceMultiplier = builder.comment("Multiplier applied to Kamath's random jump and slam action checks. 2.0 doubles those attacks.")
                .defineInRange("kamathSpecialAttackChanceMultiplier", 2.0D, 0.0D, 10.0D);
        builder.pop();

        builder.push("clientPerformanceCompat");
        // Three client toggles, all defaulting to true, each read by a should... getter that also
        // returns true before init().
        disableCallOfYucutanVineHookRenderer = builder.comment("Cancel Call of Yucutan's Vine Hook render-stage procedure. This pack removes the item separately and does not support its expensive per-frame tether renderer.")
                .define("disableCallOfYucutanVineHookRenderer", true);
        limitTravelOpticsOverlayPostRendering = builder.comment("Let Travel Optics' post-overlay renderer run only on the crosshair overlay pass instead of once for every vanilla overlay layer.")
                .define("limitTravelOpticsOverlayPostRendering", true);
        disableTravelOpticsScreenShake = builder.comment("Disable all Travel Optics-originated camera shake, including its native shake and its Cataclysm/Iron's Spellbooks delegated shake calls.")
                .define("disableTravelOpticsScreenShake", true);
        builder.pop();

        builder.push("travelOpticsBreakableCataclysmCompat");
        // Both breakable toggles default to true. The health values after them start at 1.0 and
        // reach up to 1024.0.
        enableTravelOpticsBreakableAbyssOrbs = builder.comment("Make Travel Optics-spawned Cataclysm Abyss Orbs targetable and breakable by entity-sourced damage. Synthetic death removes the orb without exploding it.")
                .define("enableBreakableAbyssOrbs", true);
        enableTravelOpticsBreakableAbyssMines = builder.comment("Make Travel Optics-spawned Cataclysm Abyss Mines targetable and breakable by entity-sourced damage. Synthetic death removes the mine without exploding it.")
                .define("enableBreakableAbyssMines", true);
        // Orb and mine health share the same default of 8.0 and range of 1.0..1024.0. Their
        // getters cast the result to float.
        travelOpticsAbyssOrbHealth = builder.comment("Synthetic health for a breakable Abyss Orb.")
                .defineInRange("abyssOrbHealth", 8.0D, 1.0D, 1024.0D);
        travelOpticsAbyssMineHealth = builder.comment("Synthetic health for a breakable Abyss Mine.")
                .defineInRange("abyssMineHealth", 8.0D, 1.0D, 1024.0D);
        builder.pop();

        builder.push("ironsSpellbooksCompat");
        enableIronsRootBreakableVines = builder.comment("Make Iron's Spellbooks root vines targetable and breakable by entity-sourced damage.")
                .define("enableRootBreakableVines", true);
        // The level-one health must be at least 1.0, while the per-level increment may be 0.0,
        // which gives vines a flat health at every level.
        ironsRootVineLevelOneHealth = builder.comment("Health assigned to a level 1 Iron's Spellbooks root vine.")
                .defineInRange("rootVineLevelOneHealth", 5.0D, 1.0D, 1024.0D);
        ironsRootVineHealthPerLevel = builder.comment("Additional root vine health per spell level above level 1.")
                .defineInRange("rootVineHealthPerLevel", 5.0D, 0.0D, 1024.0D);
        builder.pop();

        builder.push("passiveSkillTreeCompat");
        // Single-toggle sections for the two skill-tree screens, both defaulting to true.
        enablePassiveSkillTreeLeftDragPan = builder.comment("Allow Passive Skill Tree screens to pan by left-dragging empty tree space while keeping node clicks and scroll-wheel zoom unchanged.")
                .define("enableLeftDragPan", true);
        builder.pop();

        builder.push("puffishSkillsCompat");
        enablePuffishSkillsEndPortalBackground = builder.comment("Replace Pufferfish's Skills category backgrounds with an animated End Portal parallax background.")
                .define("enableEndPortalBackground", true);
        builder.pop();

        builder.push("cataclysmBossDamageCompat");
        // Both Cataclysm keys sit under cataclysmBossDamageCompat. The first shares the leaf name
        // disableDamageCaps with the next section.
        disableCataclysmBossDamageCaps = builder.comment("Disable Cataclysm boss per-hit damage caps while leaving other boss damage mechanics intact.")
                .define("disableDamageCaps", true);
        disableCataclysmBossLongRangeRejection = builder.comment("Disable Cataclysm boss long-range damage rejection while leaving phase, shield, parry, and immunity checks intact.")
                .define("disableLongRangeRejection", true);
        builder.pop();

        builder.push("legendaryMonstersBossDamageCompat");
        // Same leaf key as the Cataclysm cap toggle, kept distinct by the
        // legendaryMonstersBossDamageCompat section path.
        disableLegendaryMonstersDamageCaps = builder.comment("Disable Legendary Monsters boss and miniboss per-hit damage caps while leaving invulnerability, parry, blocking, phase, and anti-cheese checks intact.")
                .define("disableDamageCaps", true);
        builder.pop();

        builder.push("betterCombatCompat");
        // Four Better Combat toggles, all defaulting to true and read by is...Enabled getters that
        // also return true before init().
        enableBetterCombatFastOffhandAttributes = builder.comment("Resolve Better Combat offhand attack attributes directly instead of temporarily mutating the live player AttributeMap.")
                .define("enableFastOffhandAttributes", true);
        enableBetterCombatCurrentAttackCache = builder.comment("Reuse Better Combat current-attack selection for the same client tick, combo, and held stack state.")
                .define("enableCurrentAttackCache", true);
        enableBetterCombatTargetScanReuse = builder.comment("Reuse Better Combat target scans within the same client tick when the attack context is unchanged.")
                .define("enableTargetScanReuse", true);
        enableBetterCombatEntityReachFix = builder.comment("Register Better Combat's client attack-range extension so actual attack range follows Forge's forge:entity_reach attribute.")
                .define("enableEntityReachFix", true);
        builder.pop();

        builder.push("hostileCombat");
        // The hostileCombat section starts here and runs through every swap, food and spacing
        // setting up to its pop.
        enableSkeletonMeleeSwap = builder.comment("Let skeletons swap a tagged offhand melee weapon into the main hand when their target is close.")
                .define("enableSkeletonMeleeSwap", true);
        enablePillagerMeleeSwap = builder.comment("Let pillagers swap a tagged offhand melee weapon into the main hand when their target is close.")
                .define("enablePillagerMeleeSwap", true);
        enablePillagerFoodHealing = builder.comment("Let pillagers consume the configured direct-slot food item when hurt. This uses one deterministic slot, not an inventory scan.")
                .define("enablePillagerFoodHealing", true);
        enableSkeletonHeldBowSupport = builder.comment("Treat tagged skeleton bows as valid skeleton ranged weapons when they are already held by the skeleton.")
                .define("enableSkeletonHeldBowSupport", true);
        enableGoalScopedMeleeSpacing = builder.comment("Adjust vanilla melee goal stopping/backoff behavior using cached Better Combat range data.")
                .define("enableGoalScopedMeleeSpacing", true);
        // The spec accepts 0..64, but getSkeletonMeleeSwapEngageRange raises any stored value
        // below 3.5 to 3.5. So the default of 3.0 is returned as 3.5.
        skeletonMeleeSwapEngageRange = builder.comment("Body-gap distance at or below which skeletons swap to melee. Better Combat weapon range can raise this.")
                .defineInRange("skeletonMeleeSwapEngageRange", 3.0D, 0.0D, 64.0D);
        // The spec default of 5.0 is returned as 5.5 by the getter, because the result is never
        // less than the engage range plus 2.0.
        skeletonMeleeSwapDisengageRange = builder.comment("Body-gap distance above which skeletons restore their bow.")
                .defineInRange("skeletonMeleeSwapDisengageRange", 5.0D, 0.0D, 64.0D);
        // Same rule as the skeleton engage range: a stored 3.0 comes back as 3.5 from the pillager
        // getter.
        pillagerMeleeSwapEngageRange = builder.comment("Body-gap distance at or below which pillagers swap to melee. Better Combat weapon range can raise this.")
                .defineInRange("pillagerMeleeSwapEngageRange", 3.0D, 0.0D, 64.0D);
        pillagerMeleeSwapDisengageRange = builder.comment("Body-gap distance above which pillagers restore their crossbow.")
                .defineInRange("pillagerMeleeSwapDisengageRange", 5.0D, 0.0D, 64.0D);
        // Range 0..72_000 ticks. A value of 0 is allowed by both the spec and the getter's max(0,
        // …).
        meleeSwapMinimumCommitTicks = builder.comment("Minimum ticks a skeleton or pillager stays committed to melee after a close-range swap.")
                .defineInRange("meleeSwapMinimumCommitTicks", 60, 0, 72_000);
        skeletonMeleeSwapAttackSpeed = builder.comment("Pathing speed used by skeletons while committed to swapped melee combat.")
                .defineInRange("skeletonMeleeSwapAttackSpeed", 1.35D, 0.0D, 4.0D);
        pillagerMeleeSwapAttackSpeed = builder.comment("Pathing speed used by pillagers while committed to swapped melee combat.")
                .defineInRange("pillagerMeleeSwapAttackSpeed", 1.2D, 0.0D, 4.0D);
        // Default id minecraft:iron_sword. The getter restores this id when the stored string is
        // blank.
        skeletonMeleeSwapFallbackWeapon = builder.comment("Melee weapon created when a skeleton needs to swap at close range and has no offhand melee weapon.")
                .define("skeletonMeleeSwapFallbackWeapon", "minecraft:iron_sword");
        // Default id minecraft:iron_axe. It is restored the same way when blank.
        pillagerMeleeSwapFallbackWeapon = builder.comment("Melee weapon created when a pillager needs to swap at close range and has no offhand melee weapon.")
                .define("pillagerMeleeSwapFallbackWeapon", "minecraft:iron_axe");
        // Both food ids default to minecraft:carrot, and both getters fall back to that id for
        // null or blank values.
        pillagerFoodItem = builder.comment("Legacy configured food item. Direct-slot food now wins when present.")
                .define("pillagerFoodItem", "minecraft:carrot");
        pillagerFoodFallbackItem = builder.comment("Virtual food pillagers use when the configured direct slot is empty.")
                .define("pillagerFoodFallbackItem", "minecraft:carrot");
        // The slot index is limited to 0..4 by the spec. The getter only floors it at 0.
        pillagerFoodInventorySlot = builder.comment("Direct pillager inventory slot that contains the configured food. No other slots are checked.")
                .defineInRange("pillagerFoodInventorySlot", 0, 0, 4);
        // A fraction of max health in 0.0..1.0. The getter clamps it again to the same bounds.
        pillagerFoodHealHealthPercent = builder.comment("Pillagers eat when current health is below this max-health fraction.")
                .defineInRange("pillagerFoodHealHealthPercent", 0.5D, 0.0D, 1.0D);
        // Cooldown and eat duration both start at 1 in the spec. Their getters keep that minimum.
        pillagerFoodCooldownTicks = builder.comment("Minimum ticks between pillager food-heal attempts.")
                .defineInRange("pillagerFoodCooldownTicks", 200, 1, 72_000);
        pillagerFoodEatDurationTicks = builder.comment("Ticks spent eating before the pillager consumes one configured food item.")
                .defineInRange("pillagerFoodEatDurationTicks", 32, 1, 200);
        pillagerFoodNutritionMultiplier = builder.comment("Heal multiplier for the configured food's nutrition value.")
                .defineInRange("pillagerFoodNutritionMultiplier", 1.0D, 0.0D, 100.0D);
        // The default of 0.0 means the saturation term adds nothing unless this is raised. The
        // getter passes 0.0 through.
        pillagerFoodSaturationMultiplier = builder.comment("Heal multiplier for the configured food's saturation modifier.")
                .defineInRange("pillagerFoodSaturationMultiplier", 0.0D, 0.0D, 100.0D);
        // Fallback range 0..64 with a default of 3.0. Its getter returns 3.0 before init().
        goalScopedMeleeSpacingFallbackRange = builder.comment("Fallback melee attack range when Better Combat has no weapon range data.")
                .defineInRange("goalScopedMeleeSpacingFallbackRange", 3.0D, 0.0D, 64.0D);
        // The spec allows 0.0, but getGoalScopedMeleeSpacingDesiredOffset raises anything below
        // 0.5 to 0.5, so a stored 0.0 is returned as 0.5.
        goalScopedMeleeSpacingDesiredOffset = builder.comment("Distance subtracted from attack range to choose a preferred hold range.")
                .defineInRange("goalScopedMeleeSpacingDesiredOffset", 0.5D, 0.0D, 16.0D);
        goalScopedMeleeSpacingHoldTolerance = builder.comment("Allowed distance around preferred hold range where melee mobs stop pathing instead of crowding closer.")
                .defineInRange("goalScopedMeleeSpacingHoldTolerance", 0.25D, 0.0D, 16.0D);
        goalScopedMeleeSpacingBackoffMargin = builder.comment("Extra close-range margin below preferred hold range where mobs strafe backward.")
                .defineInRange("goalScopedMeleeSpacingBackoffMargin", 0.5D, 0.0D, 16.0D);
        // The backoff and strafe speeds share the range 0.0..2.0 and a default of 0.35.
        goalScopedMeleeSpacingBackoffSpeed = builder.comment("Backward strafe speed used when a melee mob is too close.")
                .defineInRange("goalScopedMeleeSpacingBackoffSpeed", 0.35D, 0.0D, 2.0D);
        goalScopedMeleeSpacingStrafeSpeed = builder.comment("Sideways strafe speed used while holding melee range.")
                .defineInRange("goalScopedMeleeSpacingStrafeSpeed", 0.35D, 0.0D, 2.0D);
        // The lunge speed is capped at 1.0, lower than the 2.0 caps on the strafe speeds.
        goalScopedMeleeSpacingUpswingLungeSpeed = builder.comment("Forward-only movement speed applied during active Better Mob Combat upswings. This adds swing weight without side-strafing out of the hit path.")
                .defineInRange("goalScopedMeleeSpacingUpswingLungeSpeed", 0.1D, 0.0D, 1.0D);
        // Defaults to false. Its getter uses &&, so it also reads false before init().
        goalScopedMeleeSpacingStopDuringUpswing = builder.comment("Legacy option. Committed Better Mob Combat swings always suppress side strafing to avoid moving out of the hit path.")
                .define("goalScopedMeleeSpacingStopDuringUpswing", false);
        builder.pop();

        builder.push("apotheosisCompat");
        // Five Apotheosis classification toggles, all defaulting to true. The leaf key for the
        // last one is enableBetterCombatTwoHandedHeavyWeapons.
        enableApotheosisCategoryCompat = builder.comment("Patch Apotheosis loot category detection with Superior Tweaks manual overrides, Apothic Compat category rules, and Better Combat two-handed weapon handling.")
                .define("enableCategoryCompat", true);
        // The option text names two override files under the config directory. This class only
        // defines the toggle and does not read those files.
        enableApotheosisManualCategoryOverrides = builder.comment("Read config/superior_tweaks/apotheosis_categories.toml and legacy config/apothic_compat.toml item/tag category overrides.")
                .define("enableManualCategoryOverrides", true);
        enableApothicCompatCategoryRules = builder.comment("Apply Apothic Compat's built-in item category classifications without importing any item-specific affix or gem pool restrictions.")
                .define("enableApothicCompatCategoryRules", true);
        enableApothicCompatUniversalFallback = builder.comment("When Apotheosis returns none, classify vanilla-style swords, axes, bows, crossbows, tridents, tools, and armor by item class.")
                .define("enableUniversalFallback", true);
        enableBetterCombatApotheosisHeavyWeaponClassification = builder.comment("Classify Better Combat two-handed weapons that Apotheosis sees as swords as heavy weapons.")
                .define("enableBetterCombatTwoHandedHeavyWeapons", true);
        builder.pop();

        builder.push("familiarsCompat");
        // Three familiar-related toggles followed by the full-save interval, all under
        // familiarsCompat.
        enableFamiliarsLibAttributeShareOptimization = builder.comment("Cache FamiliarsLib familiar spellbook checks and shared attribute recalculation so each owner is scanned once per tick instead of once per familiar.")
                .define("enableAttributeShareOptimization", true);
        enableFamiliarsLibFamiliarDataUpdateThrottle = builder.comment("Skip FamiliarsLib full familiar NBT snapshots when cheap tracked state has not changed. A full save still runs at the configured safety interval.")
                .define("enableFamiliarDataUpdateThrottle", true);
        enableAlshanexFamiliarsBonemealPrefilter = builder.comment("Skip Alshanex Familiars Druid bonemeal event allocation for blocks that are not tagged growables and not BonemealableBlock instances.")
                .define("enableBonemealPrefilter", true);
        // Range 40..12_000 ticks with a default of 1200. The getter also floors it at 40.
        familiarsLibFamiliarDataFullSaveInterval = builder.comment("Maximum ticks between forced FamiliarsLib full familiar data saves when the NBT throttle is enabled.")
                .defineInRange("familiarDataFullSaveInterval", 1200, 40, 12_000);
        builder.pop();

        builder.push("bornInChaosCompat");
        // One toggle under bornInChaosCompat, defaulting to true.
        enableBornInChaosProjectileDamageFix = builder.comment("Allow arrows, arrow-like modded projectiles, and tridents to damage Born in Chaos mobs that hard-reject them in their hurt methods.")
                .define("enableProjectileDamageFix", true);
        builder.pop();

        builder.push("blockFactoryBossesMusic");
        // All four music toggles default to false. Their getters use &&, so music stays enabled
        // before init() as well.
        disableBlockFactoryBossesYetiFightMusic = builder.comment("Disable Block Factory Bosses' Yeti intro and fight music without muting attack, death, or ambient sounds.")
                .define("disableYetiFightMusic", false);
        disableBlockFactoryBossesInfernalDragonFightMusic = builder.comment("Disable Block Factory Bosses' Infernal Dragon fight music without muting its intro, attack, death, or ambient sounds.")
                .define("disableInfernalDragonFightMusic", false);
        disableBlockFactoryBossesSandwormFightMusic = builder.comment("Disable Block Factory Bosses' Sandworm fight music without muting its intro, attack, death, or ambient sounds.")
                .define("disableSandwormFightMusic", false);
        disableBlockFactoryBossesUnderworldKnightFightMusic = builder.comment("Disable Block Factory Bosses' Underworld Knight fight music without muting its intro, attack, death, or ambient sounds.")
                .define("disableUnderworldKnightFightMusic", false);
        builder.pop();

        builder.push("blockFactoryBossesYetiCompat");
        // Two Yeti fixes default to true, and the watchdog tick count follows under
        // blockFactoryBossesYetiCompat.
        restoreBlockFactoryBossesYetiEnrageUi = builder.comment("Restore the player HUD when Block Factory Bosses' Yeti enrage cinematic reaches or passes its recovery frame. This avoids dedicated-server sync skipping the exact frame the original mod expects.")
                .define("restoreYetiEnrageUiAfterCinematic", true);
        unstickBlockFactoryBossesYetiEnragePhase = builder.comment("Force Block Factory Bosses' Yeti out of its 50% enrage invulnerability phase if it remains stuck longer than the expected cinematic duration plus buffer.")
                .define("unstickYetiEnragePhase", true);
        // Range 200..1200 with a default of 260. The getter's null fallback is also 260.
        blockFactoryBossesYetiEnrageWatchdogTicks = builder.comment("Ticks a Yeti may remain in the intermediate enrage flags before Superior Tweaks moves it to the post-cinematic enraged flag.")
                .defineInRange("yetiEnrageWatchdogTicks", 260, 200, 1200);
        builder.pop();

        builder.push("kubejsPerformance");
        // The event toggle defaults to true. The cooldown range allows 0, which the getter passes
        // through unchanged.
        enableKubeJsHurtThrottledEvent = builder.comment("Expose SuperiorEvents.hurtThrottled, a KubeJS hurt-style event throttled per attacker/source before Java dispatches to scripts.")
                .define("enableHurtThrottledEvent", true);
        kubeJsHurtThrottledCooldownTicks = builder.comment("Ticks before the same attacker/source can fire SuperiorEvents.hurtThrottled again. 0 disables throttling without disabling the event.")
                .defineInRange("hurtThrottledCooldownTicks", 5, 0, 200);
        builder.pop();

        builder.push("eventProfiler");
        // The profiler master switch defaults to false. The remaining keys in this section tune
        // profiler output.
        enableEventProfiler = builder.comment("Enable Superior Tweaks event-family profiling. This is diagnostic-only and does not change gameplay behavior.")
                .define("enable_event_profiler", false);
        // The log interval must be at least 20 ticks. The getter enforces the same floor.
        eventProfilerLogIntervalTicks = builder.comment("How often the event profiler logs and resets interval counters.")
                .defineInRange("event_profiler_log_interval_ticks", 1200, 20, 72_000);
        eventProfilerMeasureDispatchWindow = builder.comment("Measure the time between Superior Tweaks HIGHEST and LOWEST Forge listeners for tracked events. Disable to count events without timing dispatch windows.")
                .define("event_profiler_measure_dispatch_window", true);
        eventProfilerIncludeTickEvents = builder.comment("Include server and player tick events in event profiler output.")
                .define("event_profiler_include_tick_events", true);
        eventProfilerIncludeInteractEvents = builder.comment("Include right-click item and right-click block events in event profiler output.")
                .define("event_profiler_include_interact_events", true);
        // The top-N limits allow 0. Each getter passes 0 through, so a consumer sees a limit of
        // zero entries.
        eventProfilerScriptTopLimit = builder.comment("Maximum number of manually labeled KubeJS script timing entries to log per interval.")
                .defineInRange("event_profiler_script_top_limit", 20, 0, 200);
        eventProfilerContextTopLimit = builder.comment("Maximum number of player/entity context timing entries to log per interval.")
                .defineInRange("event_profiler_context_top_limit", 10, 0, 200);
        // Thresholds in microseconds, 0..1_000_000. The option text treats 0 as disabling slow
        // samples.
        eventProfilerSlowPlayerTickEndMicros = builder.comment("Log a detailed PlayerTickEvent.END sample when one dispatch window is at least this many microseconds. Set to 0 to disable these slow samples.")
                .defineInRange("event_profiler_slow_player_tick_end_us", 5_000, 0, 1_000_000);
        eventProfilerSlowEntityJoinMicros = builder.comment("Log a detailed EntityJoinLevelEvent sample when one dispatch window is at least this many microseconds. Set to 0 to disable these slow samples.")
                .defineInRange("event_profiler_slow_entity_join_us", 5_000, 0, 1_000_000);
        eventProfilerPerEventKubeJsTopLimit = builder.comment("Maximum number of KubeJS listener entries to include in each detailed slow event sample.")
                .defineInRange("event_profiler_per_event_kubejs_top_limit", 5, 0, 50);
        eventProfilerSlowSampleLogLimit = builder.comment("Maximum number of detailed slow event samples to log per interval. Aggregates still count all samples.")
                .defineInRange("event_profiler_slow_sample_log_limit", 20, 0, 1000);
        // Defaults to false. shouldTracePlayerTickEndListeners reports true only when this and
        // enable_event_profiler are both on.
        eventProfilerTracePlayerTickEndListeners = builder.comment("Trace individual Forge listeners inside PlayerTickEvent.END. Disabled by default because this instruments Forge event dispatch.")
                .define("event_profiler_trace_player_tick_end_listeners", false);
        eventProfilerTracePlayerTickEndListenerTopLimit = builder.comment("Maximum number of PlayerTickEvent.END Forge listener timing entries to log per interval.")
                .defineInRange("event_profiler_trace_player_tick_end_listener_top_limit", 20, 0, 200);
        // Unlike the other slow thresholds, this one defaults to 0, and its null fallback is also
        // 0.
        eventProfilerTracePlayerTickEndListenerSlowMicros = builder.comment("Log an immediate PlayerTickEvent.END Forge listener sample when one listener takes at least this many microseconds. Set to 0 to disable immediate listener samples.")
                .defineInRange("event_profiler_trace_player_tick_end_listener_slow_us", 0, 0, 1_000_000);
        builder.pop();
    }

    /**
     * Pattern for most boolean getters: || makes the result true before init(), matching the spec
     * default. After init() it returns the live value.
     */
    public static boolean isYigdCuriosRespawnRescueEnabled() {
        return CONFIG == null || CONFIG.enableYigdCuriosRespawnRescue.get();
    }

    /**
     * Uses && rather than ||, so logging reads false before init() even though the spec default is
     * true.
     */
    public static boolean isYigdCuriosRespawnRescueLoggingEnabled() {
        return CONFIG != null && CONFIG.logYigdCuriosRespawnRescue.get();
    }

    /**
     * The null fallback of 1 equals the spec default. The max(0, …) keeps the result non-negative,
     * a bound the 0..200 range already requires.
     */
    public static int getYigdCuriosRespawnDelayTicks() {
        if (CONFIG == null) {
            return 1;
        }
        return Math.max(0, CONFIG.yigdCuriosRespawnDelayTicks.get());
    }

    /**
     * The null fallback of 40 equals the spec default, and the result is never negative.
     */
    public static int getYigdCuriosRespawnRetryTicks() {
        if (CONFIG == null) {
            return 40;
        }
        return Math.max(0, CONFIG.yigdCuriosRespawnRetryTicks.get());
    }

    public static boolean isEeeabsImmortalDefenseRemovalEnabled() {
        return CONFIG == null || CONFIG.enableEeeabsImmortalDefenseRemoval.get();
    }

    /**
     * Returns exactly what isEeeabsBossbarCleanupEnabled returns. Both names read the same handle.
     */
    public static boolean isEeeabsImmortalBossbarCleanupEnabled() {
        return isEeeabsBossbarCleanupEnabled();
    }

    public static boolean isEeeabsBossbarCleanupEnabled() {
        return CONFIG == null || CONFIG.enableEeeabsBossbarCleanup.get();
    }

    public static boolean isIllageSpillageProjectileAttributeFixEnabled() {
        return CONFIG == null || CONFIG.enableIllageSpillageProjectileAttributeFix.get();
    }

    public static boolean isIllageSpillageRaidBossbarCompatEnabled() {
        return CONFIG == null || CONFIG.enableIllageSpillageRaidBossbarCompat.get();
    }

    public static boolean shouldSuppressUnsafeAdvancedLootInfoLocalizedEnchantmentNames() {
        return CONFIG == null || CONFIG.suppressUnsafeAdvancedLootInfoLocalizedEnchantmentNames.get();
    }

    public static boolean isDungeonsCombatManualRemovalEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatManualRemoval.get();
    }

    public static boolean isDungeonsCombatClassDisableEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatClassDisable.get();
    }

    public static boolean isDungeonsCombatClassCleanupEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatClassCleanup.get();
    }

    public static boolean isDungeonsCombatWorkQueueOptimizationEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatWorkQueueOptimization.get();
    }

    public static boolean isDungeonsCombatArmorTickOptimizationEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatArmorTickOptimization.get();
    }

    public static boolean isDungeonsCombatProjectileTickOptimizationEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatProjectileTickOptimization.get();
    }

    public static boolean isDungeonsCombatItemTickOptimizationEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatItemTickOptimization.get();
    }

    public static boolean isDungeonsCombatKamathAttackTuningEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatKamathAttackTuning.get();
    }

    public static boolean isDungeonsCombatRendererCachingEnabled() {
        return CONFIG == null || CONFIG.enableDungeonsCombatRendererCaching.get();
    }

    public static boolean shouldDisableCallOfYucutanVineHookRenderer() {
        return CONFIG == null || CONFIG.disableCallOfYucutanVineHookRenderer.get();
    }

    public static boolean shouldLimitTravelOpticsOverlayPostRendering() {
        return CONFIG == null || CONFIG.limitTravelOpticsOverlayPostRendering.get();
    }

    public static boolean shouldDisableTravelOpticsScreenShake() {
        return CONFIG == null || CONFIG.disableTravelOpticsScreenShake.get();
    }

    public static boolean isTravelOpticsBreakableAbyssOrbsEnabled() {
        return CONFIG == null || CONFIG.enableTravelOpticsBreakableAbyssOrbs.get();
    }

    public static boolean isTravelOpticsBreakableAbyssMinesEnabled() {
        return CONFIG == null || CONFIG.enableTravelOpticsBreakableAbyssMines.get();
    }

    /**
     * Floors the stored health at 1.0 before narrowing it to float. Before init() it returns 8.0F,
     * the same as the spec default.
     */
    public static float getTravelOpticsAbyssOrbHealth() {
        if (CONFIG == null) {
            return 8.0F;
        }
        return (float) Math.max(1.0D, CONFIG.travelOpticsAbyssOrbHealth.get());
    }

    public static float getTravelOpticsAbyssMineHealth() {
        if (CONFIG == null) {
            return 8.0F;
        }
        return (float) Math.max(1.0D, CONFIG.travelOpticsAbyssMineHealth.get());
    }

    public static boolean isIronsRootBreakableVinesEnabled() {
        return CONFIG == null || CONFIG.enableIronsRootBreakableVines.get();
    }

    /**
     * Levels below 1 are treated as level 1. With the default 5.0 base and 5.0 per level, level 3
     * gives 5.0 + 5.0 × 2 = 15.0. Before init(), 5.0F × level gives the same 15.0. A negative or
     * zero level yields 5.0. The final max keeps the result at 1.0 or more.
     */
    public static float getIronsRootVineMaxHealth(int spellLevel) {
        int clampedLevel = Math.max(1, spellLevel);
        if (CONFIG == null) {
            return 5.0F * clampedLevel;
        }
        double health = CONFIG.ironsRootVineLevelOneHealth.get()
                + (CONFIG.ironsRootVineHealthPerLevel.get() * (clampedLevel - 1));
        return (float) Math.max(1.0D, health);
    }

    /**
     * Named like a field but behaves as a getter: true before init(), and the live toggle after
     * that.
     */
    public static boolean enablePassiveSkillTreeLeftDragPan() {
        return CONFIG == null || CONFIG.enablePassiveSkillTreeLeftDragPan.get();
    }

    public static boolean enablePuffishSkillsEndPortalBackground() {
        return CONFIG == null || CONFIG.enablePuffishSkillsEndPortalBackground.get();
    }

    public static boolean shouldDisableCataclysmBossDamageCaps() {
        return CONFIG == null || CONFIG.disableCataclysmBossDamageCaps.get();
    }

    public static boolean shouldDisableCataclysmBossLongRangeRejection() {
        return CONFIG == null || CONFIG.disableCataclysmBossLongRangeRejection.get();
    }

    public static boolean shouldDisableLegendaryMonstersDamageCaps() {
        return CONFIG == null || CONFIG.disableLegendaryMonstersDamageCaps.get();
    }

    public static boolean isBetterCombatFastOffhandAttributesEnabled() {
        return CONFIG == null || CONFIG.enableBetterCombatFastOffhandAttributes.get();
    }

    public static boolean isBetterCombatCurrentAttackCacheEnabled() {
        return CONFIG == null || CONFIG.enableBetterCombatCurrentAttackCache.get();
    }

    public static boolean isBetterCombatTargetScanReuseEnabled() {
        return CONFIG == null || CONFIG.enableBetterCombatTargetScanReuse.get();
    }

    public static boolean isBetterCombatEntityReachFixEnabled() {
        return CONFIG == null || CONFIG.enableBetterCombatEntityReachFix.get();
    }

    public static boolean isSkeletonMeleeSwapEnabled() {
        return CONFIG == null || CONFIG.enableSkeletonMeleeSwap.get();
    }

    public static boolean isPillagerMeleeSwapEnabled() {
        return CONFIG == null || CONFIG.enablePillagerMeleeSwap.get();
    }

    public static boolean isPillagerFoodHealingEnabled() {
        return CONFIG == null || CONFIG.enablePillagerFoodHealing.get();
    }

    public static boolean isSkeletonHeldBowSupportEnabled() {
        return CONFIG == null || CONFIG.enableSkeletonHeldBowSupport.get();
    }

    public static boolean isGoalScopedMeleeSpacingEnabled() {
        return CONFIG == null || CONFIG.enableGoalScopedMeleeSpacing.get();
    }

    /**
     * Never returns less than 3.5. For example, the spec default of 3.0 is returned as 3.5, while
     * a stored 6.0 stays 6.0. The same 3.5 is returned before init().
     */
    public static double getSkeletonMeleeSwapEngageRange() {
        if (CONFIG == null) {
            return 3.5D;
        }
        return Math.max(3.5D, CONFIG.skeletonMeleeSwapEngageRange.get());
    }

    /**
     * The disengage distance is kept at least 2.0 above the effective engage range. With the
     * defaults, engage is 3.5, so max(5.5, 5.0) = 5.5. With a stored engage of 6.0 and disengage
     * of 5.0, it returns 8.0. The engage getter is called again here, so its 3.5 floor applies.
     */
    public static double getSkeletonMeleeSwapDisengageRange() {
        if (CONFIG == null) {
            return 5.5D;
        }
        return Math.max(getSkeletonMeleeSwapEngageRange() + 2.0D, CONFIG.skeletonMeleeSwapDisengageRange.get());
    }

    /**
     * Same rule as the skeleton version: at least 3.5, and 3.5 before init().
     */
    public static double getPillagerMeleeSwapEngageRange() {
        if (CONFIG == null) {
            return 3.5D;
        }
        return Math.max(3.5D, CONFIG.pillagerMeleeSwapEngageRange.get());
    }

    /**
     * Same derivation as the skeleton disengage range, using the pillager engage range plus 2.0.
     * With the defaults this gives 5.5.
     */
    public static double getPillagerMeleeSwapDisengageRange() {
        if (CONFIG == null) {
            return 5.5D;
        }
        return Math.max(getPillagerMeleeSwapEngageRange() + 2.0D, CONFIG.pillagerMeleeSwapDisengageRange.get());
    }

    /**
     * The null fallback of 60 equals the spec default. A stored 0 is returned as 0.
     */
    public static int getMeleeSwapMinimumCommitTicks() {
        if (CONFIG == null) {
            return 60;
        }
        return Math.max(0, CONFIG.meleeSwapMinimumCommitTicks.get());
    }

    /**
     * Both attack-speed getters floor at 0.0. Their null fallbacks (1.35 and 1.2) equal the spec
     * defaults.
     */
    public static double getSkeletonMeleeSwapAttackSpeed() {
        if (CONFIG == null) {
            return 1.35D;
        }
        return Math.max(0.0D, CONFIG.skeletonMeleeSwapAttackSpeed.get());
    }

    public static double getPillagerMeleeSwapAttackSpeed() {
        if (CONFIG == null) {
            return 1.2D;
        }
        return Math.max(0.0D, CONFIG.pillagerMeleeSwapAttackSpeed.get());
    }

    /**
     * A null or blank string falls back to minecraft:iron_sword. Any other value is trimmed, so "
     * minecraft:iron_sword " comes back without its spaces. No check is made here that the id
     * exists.
     */
    public static String getSkeletonMeleeSwapFallbackWeapon() {
        if (CONFIG == null) {
            return "minecraft:iron_sword";
        }
        String id = CONFIG.skeletonMeleeSwapFallbackWeapon.get();
        return id == null || id.isBlank() ? "minecraft:iron_sword" : id.trim();
    }

    /**
     * Same handling as the skeleton weapon, with minecraft:iron_axe as the fallback for null or
     * blank.
     */
    public static String getPillagerMeleeSwapFallbackWeapon() {
        if (CONFIG == null) {
            return "minecraft:iron_axe";
        }
        String id = CONFIG.pillagerMeleeSwapFallbackWeapon.get();
        return id == null || id.isBlank() ? "minecraft:iron_axe" : id.trim();
    }

    /**
     * Null or blank falls back to minecraft:carrot, and other values are trimmed.
     */
    public static String getPillagerFoodItem() {
        if (CONFIG == null) {
            return "minecraft:carrot";
        }
        String id = CONFIG.pillagerFoodItem.get();
        return id == null || id.isBlank() ? "minecraft:carrot" : id.trim();
    }

    /**
     * Same carrot fallback and trimming as getPillagerFoodItem, but it reads the separate fallback
     * handle.
     */
    public static String getPillagerFoodFallbackItem() {
        if (CONFIG == null) {
            return "minecraft:carrot";
        }
        String id = CONFIG.pillagerFoodFallbackItem.get();
        return id == null || id.isBlank() ? "minecraft:carrot" : id.trim();
    }

    /**
     * Returns 0 before init(). After init() the value is floored at 0 only; the 0..4 upper bound
     * comes from the spec range.
     */
    public static int getPillagerFoodInventorySlot() {
        if (CONFIG == null) {
            return 0;
        }
        return Math.max(0, CONFIG.pillagerFoodInventorySlot.get());
    }

    /**
     * Clamps both ends to 0.0..1.0, so the result is always a valid fraction of max health. Before
     * init() it returns 0.5.
     */
    public static double getPillagerFoodHealHealthPercent() {
        if (CONFIG == null) {
            return 0.5D;
        }
        return Math.max(0.0D, Math.min(1.0D, CONFIG.pillagerFoodHealHealthPercent.get()));
    }

    /**
     * Cooldown and eat-duration getters both floor at 1. Their null fallbacks are 200 and 32, the
     * spec defaults.
     */
    public static int getPillagerFoodCooldownTicks() {
        if (CONFIG == null) {
            return 200;
        }
        return Math.max(1, CONFIG.pillagerFoodCooldownTicks.get());
    }

    public static int getPillagerFoodEatDurationTicks() {
        if (CONFIG == null) {
            return 32;
        }
        return Math.max(1, CONFIG.pillagerFoodEatDurationTicks.get());
    }

    /**
     * Both multiplier getters floor at 0.0. Before init(), nutrition returns 1.0 and saturation
     * returns 0.0, matching the spec defaults.
     */
    public static double getPillagerFoodNutritionMultiplier() {
        if (CONFIG == null) {
            return 1.0D;
        }
        return Math.max(0.0D, CONFIG.pillagerFoodNutritionMultiplier.get());
    }

    public static double getPillagerFoodSaturationMultiplier() {
        if (CONFIG == null) {
            return 0.0D;
        }
        return Math.max(0.0D, CONFIG.pillagerFoodSaturationMultiplier.get());
    }

    /**
     * Floors at 0.0 and returns 3.0 before init(), the spec default.
     */
    public static double getGoalScopedMeleeSpacingFallbackRange() {
        if (CONFIG == null) {
            return 3.0D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingFallbackRange.get());
    }

    /**
     * The floor is 0.5, not 0.0, so any stored value from 0.0 up to 0.5 is returned as 0.5. Values
     * above 0.5 pass through.
     */
    public static double getGoalScopedMeleeSpacingDesiredOffset() {
        if (CONFIG == null) {
            return 0.5D;
        }
        return Math.max(0.5D, CONFIG.goalScopedMeleeSpacingDesiredOffset.get());
    }

    /**
     * The tolerance and the backoff margin both floor at 0.0. Their null fallbacks are 0.25 and
     * 0.5.
     */
    public static double getGoalScopedMeleeSpacingHoldTolerance() {
        if (CONFIG == null) {
            return 0.25D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingHoldTolerance.get());
    }

    public static double getGoalScopedMeleeSpacingBackoffMargin() {
        if (CONFIG == null) {
            return 0.5D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingBackoffMargin.get());
    }

    /**
     * The backoff and strafe speed getters floor at 0.0, and each returns 0.35 before init().
     */
    public static double getGoalScopedMeleeSpacingBackoffSpeed() {
        if (CONFIG == null) {
            return 0.35D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingBackoffSpeed.get());
    }

    public static double getGoalScopedMeleeSpacingStrafeSpeed() {
        if (CONFIG == null) {
            return 0.35D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingStrafeSpeed.get());
    }

    /**
     * Floors at 0.0 and returns 0.1 before init(), the spec default.
     */
    public static double getGoalScopedMeleeSpacingUpswingLungeSpeed() {
        if (CONFIG == null) {
            return 0.1D;
        }
        return Math.max(0.0D, CONFIG.goalScopedMeleeSpacingUpswingLungeSpeed.get());
    }

    /**
     * Returns false before init() and otherwise the stored flag, which defaults to false.
     */
    public static boolean shouldGoalScopedMeleeSpacingStopDuringUpswing() {
        return CONFIG != null && CONFIG.goalScopedMeleeSpacingStopDuringUpswing.get();
    }

    /**
     * The Apotheosis and familiar toggles below follow the || pattern and are true before init().
     */
    public static boolean isApotheosisCategoryCompatEnabled() {
        return CONFIG == null || CONFIG.enableApotheosisCategoryCompat.get();
    }

    public static boolean isApotheosisManualCategoryOverridesEnabled() {
        return CONFIG == null || CONFIG.enableApotheosisManualCategoryOverrides.get();
    }

    public static boolean isApothicCompatCategoryRulesEnabled() {
        return CONFIG == null || CONFIG.enableApothicCompatCategoryRules.get();
    }

    public static boolean isApothicCompatUniversalFallbackEnabled() {
        return CONFIG == null || CONFIG.enableApothicCompatUniversalFallback.get();
    }

    public static boolean isBetterCombatApotheosisHeavyWeaponClassificationEnabled() {
        return CONFIG == null || CONFIG.enableBetterCombatApotheosisHeavyWeaponClassification.get();
    }

    public static boolean isFamiliarsLibAttributeShareOptimizationEnabled() {
        return CONFIG == null || CONFIG.enableFamiliarsLibAttributeShareOptimization.get();
    }

    public static boolean isFamiliarsLibFamiliarDataUpdateThrottleEnabled() {
        return CONFIG == null || CONFIG.enableFamiliarsLibFamiliarDataUpdateThrottle.get();
    }

    public static boolean isAlshanexFamiliarsBonemealPrefilterEnabled() {
        return CONFIG == null || CONFIG.enableAlshanexFamiliarsBonemealPrefilter.get();
    }

    /**
     * Never returns less than 40 ticks. Before init() it returns 1200.
     */
    public static int getFamiliarsLibFamiliarDataFullSaveInterval() {
        if (CONFIG == null) {
            return 1200;
        }
        return Math.max(40, CONFIG.familiarsLibFamiliarDataFullSaveInterval.get());
    }

    /**
     * True before init(), and the live toggle afterwards.
     */
    public static boolean isBornInChaosProjectileDamageFixEnabled() {
        return CONFIG == null || CONFIG.enableBornInChaosProjectileDamageFix.get();
    }

    /**
     * Each music getter uses &&, so before init() all four report false and fight music is left
     * alone.
     */
    public static boolean shouldDisableBlockFactoryBossesYetiFightMusic() {
        return CONFIG != null && CONFIG.disableBlockFactoryBossesYetiFightMusic.get();
    }

    public static boolean shouldDisableBlockFactoryBossesInfernalDragonFightMusic() {
        return CONFIG != null && CONFIG.disableBlockFactoryBossesInfernalDragonFightMusic.get();
    }

    public static boolean shouldDisableBlockFactoryBossesSandwormFightMusic() {
        return CONFIG != null && CONFIG.disableBlockFactoryBossesSandwormFightMusic.get();
    }

    public static boolean shouldDisableBlockFactoryBossesUnderworldKnightFightMusic() {
        return CONFIG != null && CONFIG.disableBlockFactoryBossesUnderworldKnightFightMusic.get();
    }

    /**
     * True if any of the four music toggles is on. Evaluation stops at the first true, and before
     * init() all four are false, so this is false too.
     */
    public static boolean shouldDisableAnyBlockFactoryBossesFightMusic() {
        return shouldDisableBlockFactoryBossesYetiFightMusic()
                || shouldDisableBlockFactoryBossesInfernalDragonFightMusic()
                || shouldDisableBlockFactoryBossesSandwormFightMusic()
                || shouldDisableBlockFactoryBossesUnderworldKnightFightMusic();
    }

    /**
     * Both Yeti fixes follow the || pattern and report true before init().
     */
    public static boolean shouldRestoreBlockFactoryBossesYetiEnrageUi() {
        return CONFIG == null || CONFIG.restoreBlockFactoryBossesYetiEnrageUi.get();
    }

    public static boolean shouldUnstickBlockFactoryBossesYetiEnragePhase() {
        return CONFIG == null || CONFIG.unstickBlockFactoryBossesYetiEnragePhase.get();
    }

    /**
     * Floors at 200, the same as the spec minimum. Before init() it returns 260.
     */
    public static int getBlockFactoryBossesYetiEnrageWatchdogTicks() {
        if (CONFIG == null) {
            return 260;
        }
        return Math.max(200, CONFIG.blockFactoryBossesYetiEnrageWatchdogTicks.get());
    }

    public static boolean isKubeJsHurtThrottledEventEnabled() {
        return CONFIG == null || CONFIG.enableKubeJsHurtThrottledEvent.get();
    }

    /**
     * Returns 5 before init(). A stored 0 is returned as 0, because the floor is also 0.
     */
    public static int getKubeJsHurtThrottledCooldownTicks() {
        if (CONFIG == null) {
            return 5;
        }
        return Math.max(0, CONFIG.kubeJsHurtThrottledCooldownTicks.get());
    }

    /**
     * The interval getters floor at 1. Their null fallbacks are 20, 10 and 2, matching the spec
     * defaults.
     */
    public static int getDungeonsCombatArmorTickInterval() {
        if (CONFIG == null) {
            return 20;
        }
        return Math.max(1, CONFIG.dungeonsCombatArmorTickInterval.get());
    }

    public static int getDungeonsCombatItemEffectInterval() {
        if (CONFIG == null) {
            return 10;
        }
        return Math.max(1, CONFIG.dungeonsCombatItemEffectInterval.get());
    }

    public static int getDungeonsCombatProjectileParticleInterval() {
        if (CONFIG == null) {
            return 2;
        }
        return Math.max(1, CONFIG.dungeonsCombatProjectileParticleInterval.get());
    }

    /**
     * Floors at 0.0 and returns 2.0 before init().
     */
    public static double getDungeonsCombatKamathSpecialAttackChanceMultiplier() {
        if (CONFIG == null) {
            return 2.0D;
        }
        return Math.max(0.0D, CONFIG.dungeonsCombatKamathSpecialAttackChanceMultiplier.get());
    }

    /**
     * Uses &&, so profiling is off before init(), matching the spec default of false.
     */
    public static boolean isEventProfilerEnabled() {
        return CONFIG != null && CONFIG.enableEventProfiler.get();
    }

    /**
     * Never below 20 ticks. Returns 1200 before init().
     */
    public static int getEventProfilerLogIntervalTicks() {
        if (CONFIG == null) {
            return 1200;
        }
        return Math.max(20, CONFIG.eventProfilerLogIntervalTicks.get());
    }

    /**
     * These three profiler scope flags use ||, so they are true before init() even though the
     * profiler switch itself is false then.
     */
    public static boolean shouldEventProfilerMeasureDispatchWindow() {
        return CONFIG == null || CONFIG.eventProfilerMeasureDispatchWindow.get();
    }

    public static boolean shouldEventProfilerIncludeTickEvents() {
        return CONFIG == null || CONFIG.eventProfilerIncludeTickEvents.get();
    }

    public static boolean shouldEventProfilerIncludeInteractEvents() {
        return CONFIG == null || CONFIG.eventProfilerIncludeInteractEvents.get();
    }

    /**
     * The top-N limits floor at 0. Their null fallbacks are 20 for scripts and 10 for contexts.
     */
    public static int getEventProfilerScriptTopLimit() {
        if (CONFIG == null) {
            return 20;
        }
        return Math.max(0, CONFIG.eventProfilerScriptTopLimit.get());
    }

    public static int getEventProfilerContextTopLimit() {
        if (CONFIG == null) {
            return 10;
        }
        return Math.max(0, CONFIG.eventProfilerContextTopLimit.get());
    }

    /**
     * A stored 0 passes through as 0. Before init() both slow thresholds return 5_000
     * microseconds.
     */
    public static int getEventProfilerSlowPlayerTickEndMicros() {
        if (CONFIG == null) {
            return 5_000;
        }
        return Math.max(0, CONFIG.eventProfilerSlowPlayerTickEndMicros.get());
    }

    public static int getEventProfilerSlowEntityJoinMicros() {
        if (CONFIG == null) {
            return 5_000;
        }
        return Math.max(0, CONFIG.eventProfilerSlowEntityJoinMicros.get());
    }

    /**
     * Returns 5 before init(). The floor is 0, and the spec caps this value at 50.
     */
    public static int getEventProfilerPerEventKubeJsTopLimit() {
        if (CONFIG == null) {
            return 5;
        }
        return Math.max(0, CONFIG.eventProfilerPerEventKubeJsTopLimit.get());
    }

    /**
     * Returns 20 before init(). The floor is 0, and the spec allows up to 1000.
     */
    public static int getEventProfilerSlowSampleLogLimit() {
        if (CONFIG == null) {
            return 20;
        }
        return Math.max(0, CONFIG.eventProfilerSlowSampleLogLimit.get());
    }

    /**
     * Requires a loaded config, the profiler switch and the trace flag together. Turning the
     * profiler off therefore also disables listener tracing, whatever the trace flag says.
     */
    public static boolean shouldTracePlayerTickEndListeners() {
        return CONFIG != null
                && CONFIG.enableEventProfiler.get()
                && CONFIG.eventProfilerTracePlayerTickEndListeners.get();
    }

    /**
     * Returns 20 before init(), and otherwise the stored limit floored at 0.
     */
    public static int getEventProfilerTracePlayerTickEndListenerTopLimit() {
        if (CONFIG == null) {
            return 20;
        }
        return Math.max(0, CONFIG.eventProfilerTracePlayerTickEndListenerTopLimit.get());
    }

    /**
     * Returns 0 before init(), the same as the spec default. The stored value is floored at 0.
     */
    public static int getEventProfilerTracePlayerTickEndListenerSlowMicros() {
        if (CONFIG == null) {
            return 0;
        }
        return Math.max(0, CONFIG.eventProfilerTracePlayerTickEndListenerSlowMicros.get());
    }
}
