/*
 * Decides, for each mixin, whether it applies by looking for the .class files of the classes it
 * needs on this plugin's class loader, and after four particular mixins are applied it edits the
 * target class's bytecode directly as an ASM tree. shouldApplyMixin runs a chain of exact-name and
 * package-prefix tests in order; the first match decides, and any mixin that matches none is
 * applied. postApply picks a rewrite by mixin name: it adds a forwarding method to the
 * move-function interface, retargets calls inside two damage-handling methods to static helpers,
 * or empties some injected handlers in the client level class. Each rewrite checks the target
 * class name again and does nothing if the expected method or call is missing. The helper classes
 * named by CATACLYSM_DAMAGE_COMPAT_INTERNAL and BORN_IN_CHAOS_PROJECTILE_COMPAT_INTERNAL must
 * declare static methods with exactly the descriptors used here, or the rewritten calls fail to
 * link at run time.
 */
package com.valnera.superiortweaks.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Holds no instance state, since every field is a static final constant, so the order in which
 * Mixin calls these callbacks does not change what any of them does.
 */
public final class SuperiorTweaksMixinPlugin implements IMixinConfigPlugin {
    /**
     * Compared by full dotted name in postApply only; no test in shouldApplyMixin matches this
     * name, so it reaches the final return true and is always applied.
     */
    private static final String ENTITY_MOVE_FUNCTION_BRIDGE_MIXIN =
            "com.valnera.superiortweaks.mixin.minecraft.EntityMoveFunctionConnectorBridgeMixin";

    /**
     * Internal names use slashes and no .class suffix because they are compared with
     * ClassNode.name and used as call owners, not looked up as resources.
     */
    private static final String ENTITY_MOVE_FUNCTION_INTERNAL = "net/minecraft/world/entity/Entity$MoveFunction";

    /**
     * Takes an Entity and three doubles and returns void; the bridge and the method it forwards to
     * share this descriptor, so the arguments pass through unchanged.
     */
    private static final String ENTITY_MOVE_FUNCTION_DESCRIPTOR = "(Lnet/minecraft/world/entity/Entity;DDD)V";

    private static final String ENTITY_MOVE_FUNCTION_CONNECTOR_METHOD = "accept";

    /**
     * The existing method that the bridge calls; when a class has no method with this name and
     * descriptor, no bridge is added.
     */
    private static final String ENTITY_MOVE_FUNCTION_SRG_METHOD = "m_20372_";

    /**
     * Prefix constants end with a dot so they match whole packages only; "mixin.cataclysm." does
     * not match the package "mixin.cataclysmbossdamage.", for example.
     */
    private static final String KUBEJS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.kubejs.";

    /**
     * Resource paths use slashes and end in .class because isClassResourcePresent passes them to
     * ClassLoader.getResource, which would not find a dotted class name.
     */
    private static final String KUBEJS_EVENT_HANDLER_CLASS =
            "dev/latvian/mods/kubejs/event/EventHandler.class";

    private static final String KUBEJS_EVENT_HANDLER_CONTAINER_CLASS =
            "dev/latvian/mods/kubejs/event/EventHandlerContainer.class";

    private static final String RING_MIXIN =
            "com.valnera.superiortweaks.mixin.minecells.RingDensityFunctionMixin";

    private static final String CLIFF_MIXIN =
            "com.valnera.superiortweaks.mixin.minecells.CliffDensityFunctionMixin";

    private static final String MINECELLS_TICKER_MIXIN =
            "com.valnera.superiortweaks.mixin.minecells.MineCellsTickerMixin";

    private static final String MINECELLS_CELL_CRAFTER_MENU_MIXIN =
            "com.valnera.superiortweaks.mixin.minecells.CellCrafterMenuProviderMixin";

    private static final String RESPAWN_MIXIN =
            "com.valnera.superiortweaks.mixin.yigd.RespawnComponentMixin";

    private static final String EEABS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.eeeabsmobs.";

    private static final String EEABS_IMMORTAL_CLASS =
            "com/eeeab/eeeabsmobs/sever/entity/immortal/EntityImmortal.class";

    private static final String FAMILIARSLIB_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.familiarslib.";

    private static final String FAMILIARSLIB_PET_CLASS =
            "net/alshanex/familiarslib/entity/AbstractSpellCastingPet.class";

    private static final String FAMILIARSLIB_ATTRIBUTES_HELPER_CLASS =
            "net/alshanex/familiarslib/util/familiars/FamiliarAttributesHelper.class";

    private static final String ALSHANEX_FAMILIARS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.alshanexfamiliars.";

    private static final String ALSHANEX_APPLY_BONEMEAL_GOAL_CLASS =
            "net/alshanex/alshanex_familiars/util/familiars/AlshanexFamiliarGoals$ApplyBonemealGoal.class";

    private static final String ALSHANEX_FAMILIARS_TAGS_CLASS =
            "net/alshanex/alshanex_familiars/util/AlshanexFamiliarsTags.class";

    private static final String MIAPI_ALLOWED_MATERIAL_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.AllowedMaterialCraftEventMixin";

    private static final String MIAPI_CRAFT_ACTION_MODERN_MATERIAL_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.CraftActionModernMaterialMixin";

    private static final String MIAPI_CRAFTING_SCREEN_HANDLER_SLOT_SYNC_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.CraftingScreenHandlerSlotSyncMixin";

    private static final String MIAPI_ITEM_ABILITY_MANAGER_CACHE_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ItemAbilityManagerCacheMixin";

    private static final String MIAPI_MODULAR_BOW_INFINITY_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ModularBowInfinityMixin";

    private static final String MIAPI_MODULAR_ITEM_CACHE_ENTRY_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ModularItemCacheEntryMixin";

    private static final String MIAPI_MODULAR_ITEM_CACHE_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ModularItemCacheMixin";

    private static final String MIAPI_MODULAR_SETABLE_ARMOR_MATERIAL_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ModularSetableArmorMaterialMixin";

    private static final String MIAPI_MODULAR_SETABLE_TOOL_MATERIAL_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.ModularSetableToolMaterialMixin";

    private static final String MIAPI_CRAFT_VIEW_REWORK_FPS_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.CraftViewReworkFpsMixin";

    private static final String MIAPI_SPRITE_LOADER_MODEL_DEPENDENCY_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.SpriteLoaderModelDependencyMixin";

    private static final String MIAPI_MINING_LEVEL_TAG_MAPPING_MIXIN =
            "com.valnera.superiortweaks.mixin.miapi.MiapiMiningLevelTagMappingMixin";

    private static final String MIAPI_MINING_LEVEL_PROPERTY_CLASS =
            "smartin/miapi/modules/properties/mining/MiningLevelProperty.class";

    private static final String MIAPI_CRAFT_ACTION_CLASS =
            "smartin/miapi/craft/CraftAction.class";

    private static final String MIAPI_CRAFTING_SCREEN_HANDLER_CLASS =
            "smartin/miapi/client/gui/crafting/CraftingScreenHandler.class";

    private static final String MIAPI_ITEM_ABILITY_MANAGER_CLASS =
            "smartin/miapi/modules/abilities/util/ItemAbilityManager.class";

    private static final String MIAPI_MODULAR_BOW_CLASS =
            "smartin/miapi/item/modular/items/ModularBow.class";

    private static final String MIAPI_MODULAR_ITEM_CACHE_CLASS =
            "smartin/miapi/modules/cache/ModularItemCache.class";

    private static final String MIAPI_MODULAR_ITEM_CACHE_ENTRY_CLASS =
            "smartin/miapi/modules/cache/ModularItemCache$Cache.class";

    private static final String MIAPI_MODULAR_SETABLE_ARMOR_MATERIAL_CLASS =
            "smartin/miapi/item/modular/items/ModularSetableArmorMaterial.class";

    private static final String MIAPI_MODULAR_SETABLE_TOOL_MATERIAL_CLASS =
            "smartin/miapi/item/modular/items/ModularSetableToolMaterial.class";

    /**
     * Used only in negated form: its presence turns off the two setable-material mixins.
     */
    private static final String MIAPI_TOOL_AND_ARMOR_PROVIDER_CLASS =
            "smartin/miapi/modules/cache/ToolAndArmorProvider.class";

    private static final String MIAPI_CRAFT_VIEW_REWORK_CLASS =
            "smartin/miapi/client/gui/crafting/crafter/replace/CraftViewRework.class";

    private static final String MIAPI_SPRITE_LOADER_CLASS =
            "smartin/miapi/client/renderer/SpriteLoader.class";

    private static final String MUTANT_MORE_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.mutantmore.";

    private static final String MUTANT_MORE_ADAPTIVE_CROSSBOW_CLASS =
            "com/alexander/mutantmore/items/AdaptiveCrossbowItem.class";

    private static final String MUTANT_MORE_AMMO_CHARGE_CLASS =
            "com/alexander/mutantmore/items/AbstractAmmoChargeItem.class";

    private static final String DUNGEONZ_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.dungeonz.";

    private static final String DUNGEONZ_COMPASS_SCREEN_CLASS =
            "net/dungeonz/item/screen/DungeonCompassScreen.class";

    private static final String DUNGEONZ_COMPASS_BUTTON_CLASS =
            "net/dungeonz/item/screen/DungeonCompassScreen$WidgetButtonPage.class";

    private static final String ADVANCED_LOOT_INFO_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.ali.";

    private static final String ADVANCED_LOOT_INFO_REGISTRIES_TOOLTIP_UTILS_CLASS =
            "com/yanny/ali/plugin/server/RegistriesTooltipUtils.class";

    private static final String ADVANCED_LOOT_INFO_VALUE_TOOLTIP_UTILS_CLASS =
            "com/yanny/ali/plugin/server/ValueTooltipUtils.class";

    private static final String DUNGEONS_COMBAT_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.dungeonsandcombat.";

    private static final String DUNGEONS_COMBAT_MOD_CLASS =
            "net/mcreator/dungeonsandcombat/DungeonsAndCombatMod.class";

    private static final String CALL_OF_YUCUTAN_VINE_HOOK_RENDERER_MIXIN =
            "com.valnera.superiortweaks.mixin.clientperf.CallOfYucutanVineHookRendererMixin";

    private static final String CALL_OF_YUCUTAN_VINE_HOOK_RENDERER_CLASS =
            "net/mcreator/callofyucutan/procedures/VineHookLineDrawProcedure.class";

    private static final String TRAVEL_OPTICS_OVERLAY_POST_MIXIN =
            "com.valnera.superiortweaks.mixin.clientperf.TravelOpticsOverlayPostMixin";

    private static final String TRAVEL_OPTICS_OVERLAY_POST_CLASS =
            "com/gametechbc/traveloptics/events/ForgeClientOverlayEvent.class";

    private static final String TRAVEL_OPTICS_CAMERA_SHAKE_MIXIN =
            "com.valnera.superiortweaks.mixin.traveloptics.TravelOpticsCameraShakeMixin";

    private static final String TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS =
            "com/gametechbc/traveloptics/events/ForgeClientEvents.class";

    private static final String TRAVEL_OPTICS_CATACLYSM_SCREEN_SHAKE_MIXIN =
            "com.valnera.superiortweaks.mixin.traveloptics.CataclysmScreenShakeMixin";

    private static final String CATACLYSM_SCREEN_SHAKE_CLASS =
            "com/github/L_Ender/cataclysm/entity/effect/ScreenShake_Entity.class";

    private static final String TRAVEL_OPTICS_IRONS_CAMERA_SHAKE_MIXIN =
            "com.valnera.superiortweaks.mixin.traveloptics.IronsSpellbooksCameraShakeMixin";

    private static final String IRONS_CAMERA_SHAKE_MANAGER_CLASS =
            "io/redspace/ironsspellbooks/api/util/CameraShakeManager.class";

    private static final String GTBCS_GEOMANCY_PLUS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.gtbcsgeomancyplus.";

    private static final String GTBCS_GEOMANCY_PLUS_GEO_GRANDMASTER_CLASS =
            "com/gametechbc/gtbcs_geomancy_plus/entity/mobs/geo_grandmaster/GeoGrandmasterEntity.class";

    private static final String CATACLYSM_ABYSS_BREAKABLE_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.cataclysm.";

    private static final String CATACLYSM_ABYSS_ORB_CLASS =
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/The_Leviathan/Abyss_Orb_Entity.class";

    private static final String CATACLYSM_ABYSS_MINE_CLASS =
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/The_Leviathan/Abyss_Mine_Entity.class";

    private static final String CATACLYSM_BOSS_DAMAGE_MIXIN =
            "com.valnera.superiortweaks.mixin.cataclysmbossdamage.CataclysmBossDamagePatchMixin";

    private static final String CATACLYSM_BOSS_BASE_INTERNAL =
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/LLibrary_Boss_Monster";

    private static final String CATACLYSM_IA_BOSS_BASE_INTERNAL =
            "com/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/IABoss_monster";

    /**
     * Subset of CATACLYSM_BOSS_DAMAGE_TARGET_INTERNALS; only these two classes get the Math.min
     * call replaced, while every class in the larger set gets the range call replaced.
     */
    private static final Set<String> CATACLYSM_DAMAGE_CAP_BASE_INTERNALS = Set.of(
            CATACLYSM_BOSS_BASE_INTERNAL,
            CATACLYSM_IA_BOSS_BASE_INTERNAL
    );

    /**
     * Exact internal names of the classes patchCataclysmBossDamageLimits accepts; a subclass that
     * is missing from this set is left unchanged even if it overrides the hurt method.
     */
    private static final Set<String> CATACLYSM_BOSS_DAMAGE_TARGET_INTERNALS = Set.of(
            CATACLYSM_BOSS_BASE_INTERNAL,
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/Ender_Guardian_Entity",
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/Old_Netherite_Monstrosity_Entity",
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/Ignis_Entity",
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/The_Harbinger_Entity",
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/The_Leviathan/The_Leviathan_Entity",
            "com/github/L_Ender/cataclysm/entity/AnimationMonster/BossMonsters/Ancient_Ancient_Remnant_Entity",
            CATACLYSM_IA_BOSS_BASE_INTERNAL,
            "com/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/Ancient_Remnant/Ancient_Remnant_Entity",
            "com/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/NewNetherite_Monstrosity/Netherite_Monstrosity_Entity",
            "com/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/Maledictus/Maledictus_Entity",
            "com/github/L_Ender/cataclysm/entity/InternalAnimationMonster/IABossMonsters/Scylla/Scylla_Entity"
    );

    /**
     * Matched together with CATACLYSM_HURT_DESCRIPTOR, so an overload with a different signature
     * is never patched.
     */
    private static final String CATACLYSM_HURT_METHOD = "m_6469_";

    private static final String CATACLYSM_HURT_DESCRIPTOR =
            "(Lnet/minecraft/world/damagesource/DamageSource;F)Z";

    /**
     * Matched by name and descriptor only, with no owner check, so a call with this signature on
     * any owner inside the hurt method is the one replaced.
     */
    private static final String CATACLYSM_CALCULATE_RANGE_METHOD = "calculateRange";

    private static final String CATACLYSM_CALCULATE_RANGE_DESCRIPTOR =
            "(Lnet/minecraft/world/damagesource/DamageSource;)D";

    private static final String ENTITY_INTERNAL = "net/minecraft/world/entity/Entity";

    /**
     * Owner of both static replacements for the boss classes; the rewritten calls refer to it by
     * this exact internal name.
     */
    private static final String CATACLYSM_DAMAGE_COMPAT_INTERNAL =
            "com/valnera/superiortweaks/compat/cataclysm/CataclysmBossDamageCompat";

    private static final String CATACLYSM_DAMAGE_CAP_COMPAT_METHOD =
            "applyDamageCap";

    /**
     * Same descriptor as Math.min(float, float), so the replacement takes the two floats already
     * on the stack and leaves one float, exactly like the call it replaces.
     */
    private static final String CATACLYSM_DAMAGE_CAP_COMPAT_DESCRIPTOR =
            "(FF)F";

    private static final String CATACLYSM_RANGE_COMPAT_METHOD =
            "calculateRangeOrBypass";

    /**
     * Has one more leading Entity parameter than calculateRange, to take the receiver that the
     * original instance call had on the stack.
     */
    private static final String CATACLYSM_RANGE_COMPAT_DESCRIPTOR =
            "(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/damagesource/DamageSource;)D";

    private static final String LEGENDARY_MONSTERS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.legendarymonsters.";

    private static final String IRONS_SPELLBOOKS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.ironsspellbooks.";

    private static final String IRONS_ROOT_ENTITY_CLASS =
            "io/redspace/ironsspellbooks/entity/spells/root/RootEntity.class";

    private static final String IRONS_ROOT_SPELL_CLASS =
            "io/redspace/ironsspellbooks/spells/nature/RootSpell.class";

    private static final String TIDE_ENCHANTED_POCKET_WATCH_MIXIN =
            "com.valnera.superiortweaks.mixin.tide.EnchantedPocketWatchItemMixin";

    private static final String TIDE_ENCHANTED_POCKET_WATCH_CLASS =
            "com/li64/tide/registries/items/EnchantedPocketWatchItem.class";

    private static final String PASSIVE_SKILL_TREE_LEFT_DRAG_PAN_MIXIN =
            "com.valnera.superiortweaks.mixin.skilltree.SkillTreeScreenLeftDragPanMixin";

    private static final String PASSIVE_SKILL_TREE_SCREEN_CLASS =
            "daripher/skilltree/client/screen/SkillTreeScreen.class";

    private static final String PASSIVE_SKILL_TREE_SKILL_BUTTONS_CLASS =
            "daripher/skilltree/client/widget/skill/SkillButtons.class";

    private static final String PUFFISH_SKILLS_SCREEN_BACKGROUND_MIXIN =
            "com.valnera.superiortweaks.mixin.puffishskills.PuffishSkillsScreenEndPortalBackgroundMixin";

    private static final String PUFFISH_SKILLS_SCREEN_CLASS =
            "net/puffish/skillsmod/client/gui/SkillsScreen.class";

    private static final String SUPPLEMENTARIES_TEXT_HOLDER_MIXIN =
            "com.valnera.superiortweaks.mixin.supplementaries.TextHolderLoadMixin";

    private static final String SUPPLEMENTARIES_TEXT_HOLDER_CLASS =
            "net/mehvahdjukaar/supplementaries/common/block/TextHolder.class";

    private static final String BLOCK_FACTORY_BOSSES_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.blockfactorybosses.";

    private static final String BLOCK_FACTORY_BOSSES_UNDERWORLD_KNIGHT_RENDER_TYPE_MIXIN =
            "com.valnera.superiortweaks.mixin.blockfactorybosses.UnderworldKnightRenderTypeFallbackMixin";

    private static final String BLOCK_FACTORY_BOSSES_HANDLING_CLASS =
            "net/unusual/block_factorys_bosses/util/BossHandling.class";

    private static final String BLOCK_FACTORY_BOSSES_TRACKED_BOSS_CLASS =
            "net/unusual/block_factorys_bosses/util/BossHandling$TrackedBoss.class";

    private static final String BLOCK_FACTORY_BOSSES_MUSIC_MANAGER_MIXIN_CLASS =
            "net/unusual/block_factorys_bosses/mixins/client/MusicManagerMixin.class";

    private static final String BLOCK_FACTORY_BOSSES_YETI_CLASS =
            "net/unusual/block_factorys_bosses/entity/boss/yeti/YetiEntity.class";

    private static final String BLOCK_FACTORY_BOSSES_CINEMATIC_FOV_CLASS =
            "net/unusual/block_factorys_bosses/procedures/CinematicFOVProcedure.class";

    private static final String BLOCK_FACTORY_BOSSES_UNDERWORLD_KNIGHT_RENDERER_CLASS =
            "net/unusual/block_factorys_bosses/geckolib/boss/knight/UnderworldKnightRenderer.class";

    private static final String BETTER_COMBAT_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.bettercombat.";

    private static final String BETTER_COMBAT_ROOT_MOUNT_TARGET_HELPER_MIXIN =
            "com.valnera.superiortweaks.mixin.bettercombat.BetterCombatRootMountTargetHelperMixin";

    private static final String BETTER_COMBAT_PLAYER_ATTACK_HELPER_CLASS =
            "net/bettercombat/logic/PlayerAttackHelper.class";

    private static final String BETTER_COMBAT_TARGET_HELPER_CLASS =
            "net/bettercombat/logic/TargetHelper.class";

    private static final String EZ_ACTIONS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.ezactions.";

    private static final String EZ_ACTIONS_CUSTOM_ICON_MANAGER_CLASS =
            "org/z2six/ezactions/util/CustomIconManager.class";

    private static final String EZ_ACTIONS_ICON_RENDERER_CLASS =
            "org/z2six/ezactions/gui/IconRenderer.class";

    private static final String BORN_IN_CHAOS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.borninchaos.";

    private static final String BORN_IN_CHAOS_MOD_CLASS =
            "net/mcreator/borninchaosv/BornInChaosV1Mod.class";

    private static final String BORN_IN_CHAOS_SUPREME_BONESCALLER_PROJECTILE_PATCH_MIXIN =
            "com.valnera.superiortweaks.mixin.borninchaos.BornInChaosSupremeBonescallerProjectilePatchMixin";

    private static final String BORN_IN_CHAOS_SUPREME_BONESCALLER_INTERNAL =
            "net/mcreator/borninchaosv/entity/SupremeBonescallerEntity";

    private static final String BORN_IN_CHAOS_HURT_METHOD = "m_6469_";

    private static final String BORN_IN_CHAOS_HURT_DESCRIPTOR =
            "(Lnet/minecraft/world/damagesource/DamageSource;F)Z";

    /**
     * Owner a call must have in the bytecode to be rewritten; a call compiled against any other
     * owner class is not matched.
     */
    private static final String DAMAGE_SOURCE_INTERNAL =
            "net/minecraft/world/damagesource/DamageSource";

    private static final String DAMAGE_SOURCE_DIRECT_ENTITY_METHOD = "m_7640_";

    private static final String DAMAGE_SOURCE_DIRECT_ENTITY_DESCRIPTOR =
            "()Lnet/minecraft/world/entity/Entity;";

    private static final String DAMAGE_SOURCE_IS_METHOD = "m_276093_";

    private static final String DAMAGE_SOURCE_IS_DESCRIPTOR =
            "(Lnet/minecraft/resources/ResourceKey;)Z";

    /**
     * Owner of both static replacements used in the SupremeBonescaller hurt method.
     */
    private static final String BORN_IN_CHAOS_PROJECTILE_COMPAT_INTERNAL =
            "com/valnera/superiortweaks/compat/borninchaos/BornInChaosProjectileDamageCompat";

    private static final String BORN_IN_CHAOS_ARROW_COMPAT_METHOD =
            "allowArrowLikeProjectileDamage";

    /**
     * Takes the DamageSource that was the receiver of the replaced instance call and returns an
     * Entity, the same stack result as the call it replaces.
     */
    private static final String BORN_IN_CHAOS_ARROW_COMPAT_DESCRIPTOR =
            "(Lnet/minecraft/world/damagesource/DamageSource;)Lnet/minecraft/world/entity/Entity;";

    private static final String BORN_IN_CHAOS_TRIDENT_COMPAT_METHOD =
            "allowTridentDamage";

    /**
     * Takes the DamageSource receiver first and then the ResourceKey argument, so the stack layout
     * built for the original call already fits.
     */
    private static final String BORN_IN_CHAOS_TRIDENT_COMPAT_DESCRIPTOR =
            "(Lnet/minecraft/world/damagesource/DamageSource;Lnet/minecraft/resources/ResourceKey;)Z";

    private static final String COBBLEMON_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.cobblemon.";

    private static final String COBBLEMON_VARYING_MODEL_REPOSITORY_CLASS =
            "com/cobblemon/mod/common/client/render/models/blockbench/repository/VaryingModelRepository.class";

    private static final String SANITY_DIM_CLIENT_LEVEL_MIXIN =
            "com.valnera.superiortweaks.mixin.sanitydim.SanityDimClientLevelSoundHijackMixin";

    private static final String SANITY_DIM_CLIENT_LEVEL_MIXIN_CLASS =
            "croissantnova/sanitydim/mixin/MixinClientLevel.class";

    private static final String ZETA_EVENT_BUS_CONCURRENCY_MIXIN =
            "com.valnera.superiortweaks.mixin.zeta.ForgeZetaEventBusConcurrencyMixin";

    private static final String ZETA_FORGE_EVENT_BUS_CLASS =
            "org/violetmoon/zetaimplforge/event/ForgeZetaEventBus.class";

    private static final String FTB_QUESTS_MIXIN_PREFIX =
            "com.valnera.superiortweaks.mixin.ftbquests.";

    private static final String FTB_QUESTS_SERVER_FILE_CLASS =
            "dev/ftb/mods/ftbquests/quest/ServerQuestFile.class";

    private static final String APOTHEOSIS_LOOT_CATEGORY_MIXIN =
            "com.valnera.superiortweaks.mixin.apotheosis.LootCategoryMixin";

    private static final String APOTHEOSIS_LOOT_CATEGORY_CLASS =
            "dev/shadowsoffire/apotheosis/adventure/loot/LootCategory.class";

    /**
     * Class whose merged methods are scanned for the injected handlers to empty.
     */
    private static final String CLIENT_LEVEL_INTERNAL =
            "net/minecraft/client/multiplayer/ClientLevel";

    /**
     * Any field read or write whose owner is this class marks a handler as one that uses the
     * provider.
     */
    private static final String SANITY_DIM_PROVIDER_INTERNAL =
            "croissantnova/sanitydim/capability/SanityProvider";

    /**
     * Used in two ways: as a substring of a method descriptor to find injector handlers, and as
     * the exact owner of the cancel call.
     */
    private static final String CALLBACK_INFO_INTERNAL =
            "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    /**
     * Does nothing: this plugin needs no setup from the mixin package name.
     */
    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        // Returning null leaves the refmap set in the mixin configuration in force.
        return null;
    }

    /**
     * Called for each mixin and target pair; returning false skips only that pair. Exact-name
     * tests that sit under a broader prefix must come before that prefix's test, because the first
     * matching branch returns.
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (mixinClassName.startsWith(KUBEJS_MIXIN_PREFIX)) {
            // Both classes must be present; if either is missing, every mixin in the
            // KUBEJS_MIXIN_PREFIX package is skipped.
            return isClassResourcePresent(KUBEJS_EVENT_HANDLER_CLASS)
                    && isClassResourcePresent(KUBEJS_EVENT_HANDLER_CONTAINER_CLASS);
        }

        if (RING_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent("com/github/mim1q/minecells/world/densityfunction/RingDensityFunction.class");
        }

        if (CLIFF_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent("com/github/mim1q/minecells/world/densityfunction/CliffDensityFunction.class");
        }

        if (MINECELLS_TICKER_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent("com/github/mim1q/minecells/block/BarrierControllerBlock.class");
        }

        if (MINECELLS_CELL_CRAFTER_MENU_MIXIN.equals(mixinClassName)) {
            // The && chain stops at the first missing class, so all three resources must be
            // present for this mixin to apply.
            return isClassResourcePresent("com/github/mim1q/minecells/block/CellCrafterBlock.class")
                    && isClassResourcePresent("com/github/mim1q/minecells/block/blockentity/CellCrafterBlockEntity.class")
                    && isClassResourcePresent("com/github/mim1q/minecells/screen/cellcrafter/CellCrafterScreenHandler.class");
        }

        if (RESPAWN_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent("com/b1n_ry/yigd/components/RespawnComponent.class");
        }

        if (mixinClassName.startsWith(EEABS_MIXIN_PREFIX)) {
            return isClassResourcePresent(EEABS_IMMORTAL_CLASS);
        }

        if (mixinClassName.startsWith(FAMILIARSLIB_MIXIN_PREFIX)) {
            return isClassResourcePresent(FAMILIARSLIB_PET_CLASS)
                    && isClassResourcePresent(FAMILIARSLIB_ATTRIBUTES_HELPER_CLASS);
        }

        if (mixinClassName.startsWith(ALSHANEX_FAMILIARS_MIXIN_PREFIX)) {
            return isClassResourcePresent(ALSHANEX_APPLY_BONEMEAL_GOAL_CLASS)
                    && isClassResourcePresent(ALSHANEX_FAMILIARS_TAGS_CLASS);
        }

        if (MIAPI_ALLOWED_MATERIAL_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent("smartin/miapi/modules/material/AllowedMaterial.class")
                    && isClassResourcePresent("dev/latvian/mods/kubejs/KubeJSPlugin.class");
        }

        if (MIAPI_CRAFT_ACTION_MODERN_MATERIAL_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_CRAFT_ACTION_CLASS);
        }

        if (MIAPI_CRAFTING_SCREEN_HANDLER_SLOT_SYNC_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_CRAFTING_SCREEN_HANDLER_CLASS);
        }

        if (MIAPI_ITEM_ABILITY_MANAGER_CACHE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_ITEM_ABILITY_MANAGER_CLASS);
        }

        if (MIAPI_MODULAR_BOW_INFINITY_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_MODULAR_BOW_CLASS);
        }

        if (MIAPI_MODULAR_ITEM_CACHE_ENTRY_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_MODULAR_ITEM_CACHE_ENTRY_CLASS);
        }

        if (MIAPI_MODULAR_ITEM_CACHE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_MODULAR_ITEM_CACHE_CLASS);
        }

        // The setable material mixins only apply to Miapi versions without ToolAndArmorProvider.
        if (MIAPI_MODULAR_SETABLE_ARMOR_MATERIAL_MIXIN.equals(mixinClassName)) {
            // Example: if both ModularSetableArmorMaterial and ToolAndArmorProvider are present,
            // this returns false; if only the former is present, it returns true.
            return isClassResourcePresent(MIAPI_MODULAR_SETABLE_ARMOR_MATERIAL_CLASS)
                    && !isClassResourcePresent(MIAPI_TOOL_AND_ARMOR_PROVIDER_CLASS);
        }

        if (MIAPI_MODULAR_SETABLE_TOOL_MATERIAL_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_MODULAR_SETABLE_TOOL_MATERIAL_CLASS)
                    && !isClassResourcePresent(MIAPI_TOOL_AND_ARMOR_PROVIDER_CLASS);
        }

        if (MIAPI_CRAFT_VIEW_REWORK_FPS_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_CRAFT_VIEW_REWORK_CLASS);
        }

        if (MIAPI_SPRITE_LOADER_MODEL_DEPENDENCY_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_SPRITE_LOADER_CLASS);
        }

        if (MIAPI_MINING_LEVEL_TAG_MAPPING_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(MIAPI_MINING_LEVEL_PROPERTY_CLASS);
        }

        if (mixinClassName.startsWith(MUTANT_MORE_MIXIN_PREFIX)) {
            return isClassResourcePresent(MUTANT_MORE_ADAPTIVE_CROSSBOW_CLASS)
                    && isClassResourcePresent(MUTANT_MORE_AMMO_CHARGE_CLASS);
        }

        if (mixinClassName.startsWith(DUNGEONZ_MIXIN_PREFIX)) {
            return isClassResourcePresent(DUNGEONZ_COMPASS_SCREEN_CLASS)
                    && isClassResourcePresent(DUNGEONZ_COMPASS_BUTTON_CLASS);
        }

        if (mixinClassName.startsWith(ADVANCED_LOOT_INFO_MIXIN_PREFIX)) {
            // Any mixin in this package is skipped, whatever is on the classpath.
            return false;
        }

        if (mixinClassName.startsWith(DUNGEONS_COMBAT_MIXIN_PREFIX)) {
            return isClassResourcePresent(DUNGEONS_COMBAT_MOD_CLASS);
        }

        if (CALL_OF_YUCUTAN_VINE_HOOK_RENDERER_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(CALL_OF_YUCUTAN_VINE_HOOK_RENDERER_CLASS);
        }

        if (TRAVEL_OPTICS_OVERLAY_POST_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(TRAVEL_OPTICS_OVERLAY_POST_CLASS);
        }

        if (TRAVEL_OPTICS_CAMERA_SHAKE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS);
        }

        if (TRAVEL_OPTICS_CATACLYSM_SCREEN_SHAKE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS)
                    && isClassResourcePresent(CATACLYSM_SCREEN_SHAKE_CLASS);
        }

        if (TRAVEL_OPTICS_IRONS_CAMERA_SHAKE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS)
                    && isClassResourcePresent(IRONS_CAMERA_SHAKE_MANAGER_CLASS);
        }

        if (mixinClassName.startsWith(GTBCS_GEOMANCY_PLUS_MIXIN_PREFIX)) {
            return isClassResourcePresent(GTBCS_GEOMANCY_PLUS_GEO_GRANDMASTER_CLASS);
        }

        if (mixinClassName.startsWith(CATACLYSM_ABYSS_BREAKABLE_MIXIN_PREFIX)) {
            // Requires TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS as well as the two entity classes,
            // so this package is skipped when that class is missing.
            return isClassResourcePresent(TRAVEL_OPTICS_FORGE_CLIENT_EVENTS_CLASS)
                    && isClassResourcePresent(CATACLYSM_ABYSS_ORB_CLASS)
                    && isClassResourcePresent(CATACLYSM_ABYSS_MINE_CLASS);
        }

        if (CATACLYSM_BOSS_DAMAGE_MIXIN.equals(mixinClassName)) {
            // Checks the current target itself rather than a fixed class, so a mixin with several
            // targets applies only to those present; for example "a.b.Outer$Inner" becomes
            // "a/b/Outer$Inner.class", and the $ is left as it is.
            return isClassResourcePresent(targetClassName.replace('.', '/') + ".class");
        }

        if (mixinClassName.startsWith(LEGENDARY_MONSTERS_MIXIN_PREFIX)) {
            return isClassResourcePresent(targetClassName.replace('.', '/') + ".class");
        }

        if (mixinClassName.startsWith(IRONS_SPELLBOOKS_MIXIN_PREFIX)) {
            return isClassResourcePresent(IRONS_ROOT_ENTITY_CLASS)
                    && isClassResourcePresent(IRONS_ROOT_SPELL_CLASS);
        }

        if (TIDE_ENCHANTED_POCKET_WATCH_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(TIDE_ENCHANTED_POCKET_WATCH_CLASS);
        }

        if (PASSIVE_SKILL_TREE_LEFT_DRAG_PAN_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(PASSIVE_SKILL_TREE_SCREEN_CLASS)
                    && isClassResourcePresent(PASSIVE_SKILL_TREE_SKILL_BUTTONS_CLASS);
        }

        if (PUFFISH_SKILLS_SCREEN_BACKGROUND_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(PUFFISH_SKILLS_SCREEN_CLASS);
        }

        if (SUPPLEMENTARIES_TEXT_HOLDER_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(SUPPLEMENTARIES_TEXT_HOLDER_CLASS);
        }

        // Must come before the BLOCK_FACTORY_BOSSES_MIXIN_PREFIX test, because this mixin sits in
        // that package; checked later, it would also need the five classes listed there.
        if (BLOCK_FACTORY_BOSSES_UNDERWORLD_KNIGHT_RENDER_TYPE_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(BLOCK_FACTORY_BOSSES_UNDERWORLD_KNIGHT_RENDERER_CLASS);
        }

        if (mixinClassName.startsWith(BLOCK_FACTORY_BOSSES_MIXIN_PREFIX)) {
            return isClassResourcePresent(BLOCK_FACTORY_BOSSES_HANDLING_CLASS)
                    && isClassResourcePresent(BLOCK_FACTORY_BOSSES_TRACKED_BOSS_CLASS)
                    && isClassResourcePresent(BLOCK_FACTORY_BOSSES_MUSIC_MANAGER_MIXIN_CLASS)
                    && isClassResourcePresent(BLOCK_FACTORY_BOSSES_YETI_CLASS)
                    && isClassResourcePresent(BLOCK_FACTORY_BOSSES_CINEMATIC_FOV_CLASS);
        }

        // Placed before the BETTER_COMBAT_MIXIN_PREFIX test for the same reason: this mixin needs
        // TargetHelper and RootEntity, not PlayerAttackHelper.
        if (BETTER_COMBAT_ROOT_MOUNT_TARGET_HELPER_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(BETTER_COMBAT_TARGET_HELPER_CLASS)
                    && isClassResourcePresent(IRONS_ROOT_ENTITY_CLASS);
        }

        if (mixinClassName.startsWith(BETTER_COMBAT_MIXIN_PREFIX)) {
            return isClassResourcePresent(BETTER_COMBAT_PLAYER_ATTACK_HELPER_CLASS);
        }

        if (mixinClassName.startsWith(EZ_ACTIONS_MIXIN_PREFIX)) {
            return isClassResourcePresent(EZ_ACTIONS_CUSTOM_ICON_MANAGER_CLASS)
                    && isClassResourcePresent(EZ_ACTIONS_ICON_RENDERER_CLASS);
        }

        if (mixinClassName.startsWith(BORN_IN_CHAOS_MIXIN_PREFIX)) {
            return isClassResourcePresent(BORN_IN_CHAOS_MOD_CLASS);
        }

        if (mixinClassName.startsWith(COBBLEMON_MIXIN_PREFIX)) {
            return isClassResourcePresent(COBBLEMON_VARYING_MODEL_REPOSITORY_CLASS);
        }

        if (SANITY_DIM_CLIENT_LEVEL_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(SANITY_DIM_CLIENT_LEVEL_MIXIN_CLASS);
        }

        if (ZETA_EVENT_BUS_CONCURRENCY_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(ZETA_FORGE_EVENT_BUS_CLASS);
        }

        if (mixinClassName.startsWith(FTB_QUESTS_MIXIN_PREFIX)) {
            return isClassResourcePresent(FTB_QUESTS_SERVER_FILE_CLASS);
        }

        if (APOTHEOSIS_LOOT_CATEGORY_MIXIN.equals(mixinClassName)) {
            return isClassResourcePresent(APOTHEOSIS_LOOT_CATEGORY_CLASS);
        }

        // Any mixin not matched above is applied unconditionally, including
        // ENTITY_MOVE_FUNCTION_BRIDGE_MIXIN.
        return true;
    }

    /**
     * Left empty: this plugin does not read or change the target sets.
     */
    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those the configuration lists.
        return null;
    }

    /**
     * Left empty: all tree edits happen in postApply, after the mixin's own members have been
     * merged into the target.
     */
    @Override
    public void preApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo
    ) {
    }

    @Override
    public void postApply(
            String targetClassName,
            ClassNode targetClass,
            String mixinClassName,
            IMixinInfo mixinInfo
    ) {
        // These are independent if statements, not a chain, and each patch method checks the
        // target class name again, so a mixin applied to several targets only changes the one it
        // is meant for.
        if (ENTITY_MOVE_FUNCTION_BRIDGE_MIXIN.equals(mixinClassName)) {
            addEntityMoveFunctionConnectorBridge(targetClass);
        }

        if (BORN_IN_CHAOS_SUPREME_BONESCALLER_PROJECTILE_PATCH_MIXIN.equals(mixinClassName)) {
            patchSupremeBonescallerProjectileDamageChecks(targetClass);
        }

        if (SANITY_DIM_CLIENT_LEVEL_MIXIN.equals(mixinClassName)) {
            // Runs on the class after this mixin was merged, so any handlers already merged into
            // it are present and can be found.
            disableSanityDimClientLevelSoundHijack(targetClass);
        }

        if (CATACLYSM_BOSS_DAMAGE_MIXIN.equals(mixinClassName)) {
            patchCataclysmBossDamageLimits(targetClass);
        }
    }

    private static boolean isClassResourcePresent(String resourcePath) {
        // Probes the file as a resource instead of loading the class, so the check does not define
        // the class.
        ClassLoader classLoader = SuperiorTweaksMixinPlugin.class.getClassLoader();
        // A null loader (bootstrap) counts as absent, so every dependent mixin is then skipped.
        return classLoader != null && classLoader.getResource(resourcePath) != null;
    }

    // Adds a synthetic "accept" method to Entity$MoveFunction that forwards to the SRG-named method.
    private static void addEntityMoveFunctionConnectorBridge(ClassNode targetClass) {
        // Only the move-function interface gets the bridge; postApply may pass any class that the
        // bridge mixin targets.
        if (!ENTITY_MOVE_FUNCTION_INTERNAL.equals(targetClass.name)) {
            return;
        }

        // Adding a second method with the same name and descriptor would make the class invalid,
        // so a class that already has the bridge is left as it is.
        if (hasMethod(targetClass, ENTITY_MOVE_FUNCTION_CONNECTOR_METHOD, ENTITY_MOVE_FUNCTION_DESCRIPTOR)) {
            return;
        }

        // Without the target method, the bridge would call something that does not exist, so
        // nothing is added.
        if (!hasMethod(targetClass, ENTITY_MOVE_FUNCTION_SRG_METHOD, ENTITY_MOVE_FUNCTION_DESCRIPTOR)) {
            return;
        }

        // Has a body and is not abstract, so on this interface it becomes a default method that
        // every implementer inherits.
        MethodNode bridge = new MethodNode(
                Opcodes.ACC_PUBLIC | Opcodes.ACC_SYNTHETIC,
                ENTITY_MOVE_FUNCTION_CONNECTOR_METHOD,
                ENTITY_MOVE_FUNCTION_DESCRIPTOR,
                null,
                null
        );
        InsnList instructions = bridge.instructions;
        // Slot 0 is the receiver and slot 1 the Entity; each double takes two slots, so the three
        // doubles sit at slots 2, 4 and 6.
        instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
        instructions.add(new VarInsnNode(Opcodes.DLOAD, 2));
        instructions.add(new VarInsnNode(Opcodes.DLOAD, 4));
        instructions.add(new VarInsnNode(Opcodes.DLOAD, 6));
        // INVOKEINTERFACE with itf set to true, because the owner is an interface; the call is
        // resolved on the receiver's class at run time.
        instructions.add(new MethodInsnNode(
                Opcodes.INVOKEINTERFACE,
                ENTITY_MOVE_FUNCTION_INTERNAL,
                ENTITY_MOVE_FUNCTION_SRG_METHOD,
                ENTITY_MOVE_FUNCTION_DESCRIPTOR,
                true
        ));
        // Plain RETURN matches the void return type in the shared descriptor.
        instructions.add(new InsnNode(Opcodes.RETURN));
        // Peak stack is 1 (receiver) + 1 (Entity) + 3×2 (doubles) = 8; locals are the same 1 + 1 +
        // 6 = 8 slots, since every parameter stays in its own slot.
        bridge.maxStack = 8;
        bridge.maxLocals = 8;
        // Appended at the end of the class's method list; the class is only changed by this one
        // addition.
        targetClass.methods.add(bridge);
    }

    /**
     * Linear scan that matches both name and descriptor, so an overload with the same name but
     * another signature does not count.
     */
    private static boolean hasMethod(ClassNode classNode, String name, String descriptor) {
        for (MethodNode method : classNode.methods) {
            if (name.equals(method.name) && descriptor.equals(method.desc)) {
                return true;
            }
        }
        return false;
    }

    private static void patchCataclysmBossDamageLimits(ClassNode targetClass) {
        // Classes outside the set are left untouched, even when postApply passes them for this
        // mixin.
        if (!CATACLYSM_BOSS_DAMAGE_TARGET_INTERNALS.contains(targetClass.name)) {
            return;
        }

        for (MethodNode method : targetClass.methods) {
            if (CATACLYSM_HURT_METHOD.equals(method.name)
                    && CATACLYSM_HURT_DESCRIPTOR.equals(method.desc)) {
                // Only the two base classes get the Math.min rewrite; for example Ignis_Entity
                // gets only the range rewrite, while LLibrary_Boss_Monster gets both.
                if (CATACLYSM_DAMAGE_CAP_BASE_INTERNALS.contains(targetClass.name)) {
                    patchCataclysmDamageCapCall(method);
                }
                patchCataclysmRangeCall(method);
                // A class holds at most one method with a given name and descriptor, so the scan
                // stops after the first match.
                return;
            }
        }
    }

    // Redirects the first Math.min(float, float) in the hurt method to the compat damage cap.
    private static void patchCataclysmDamageCapCall(MethodNode method) {
        // Only the first Math.min(float, float) in instruction order is changed; later ones in the
        // same method stay as they are.
        for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
            if (instruction instanceof MethodInsnNode methodCall
                    && "java/lang/Math".equals(methodCall.owner)
                    && "min".equals(methodCall.name)
                    && "(FF)F".equals(methodCall.desc)) {
                // Math.min is already static, but the opcode, owner, name, descriptor and itf flag
                // are all set so the instruction fully names the helper, with nothing left over
                // from the old call.
                methodCall.setOpcode(Opcodes.INVOKESTATIC);
                methodCall.owner = CATACLYSM_DAMAGE_COMPAT_INTERNAL;
                methodCall.name = CATACLYSM_DAMAGE_CAP_COMPAT_METHOD;
                methodCall.desc = CATACLYSM_DAMAGE_CAP_COMPAT_DESCRIPTOR;
                methodCall.itf = false;
                return;
            }
        }
    }

    // The instance receiver already on the stack becomes the Entity argument of the static replacement.
    private static void patchCataclysmRangeCall(MethodNode method) {
        for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
            // Neither the owner nor the opcode is checked, so the first call with this name and
            // descriptor is replaced, whatever class it targets.
            if (instruction instanceof MethodInsnNode methodCall
                    && CATACLYSM_CALCULATE_RANGE_METHOD.equals(methodCall.name)
                    && CATACLYSM_CALCULATE_RANGE_DESCRIPTOR.equals(methodCall.desc)) {
                // Changing an instance call to a static one keeps the stack valid only because the
                // new descriptor adds the receiver as the first parameter: [receiver, source]
                // becomes (Entity, DamageSource).
                methodCall.setOpcode(Opcodes.INVOKESTATIC);
                methodCall.owner = CATACLYSM_DAMAGE_COMPAT_INTERNAL;
                methodCall.name = CATACLYSM_RANGE_COMPAT_METHOD;
                methodCall.desc = CATACLYSM_RANGE_COMPAT_DESCRIPTOR;
                methodCall.itf = false;
                return;
            }
        }
    }

    private static void patchSupremeBonescallerProjectileDamageChecks(ClassNode targetClass) {
        // Only the exact SupremeBonescaller class is changed, not subclasses or other entities in
        // the same mixin target list.
        if (!BORN_IN_CHAOS_SUPREME_BONESCALLER_INTERNAL.equals(targetClass.name)) {
            return;
        }

        for (MethodNode method : targetClass.methods) {
            if (BORN_IN_CHAOS_HURT_METHOD.equals(method.name)
                    && BORN_IN_CHAOS_HURT_DESCRIPTOR.equals(method.desc)) {
                // Stops after the first method with the matching name and descriptor, the only one
                // a class can hold.
                patchDamageSourceInvokes(method);
                return;
            }
        }
    }

    /**
     * Unlike the boss patches, this one rewrites every matching call in the method, not just the
     * first; a call whose owner is not DAMAGE_SOURCE_INTERNAL is skipped.
     */
    private static void patchDamageSourceInvokes(MethodNode method) {
        for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
            if (instruction instanceof MethodInsnNode methodCall && DAMAGE_SOURCE_INTERNAL.equals(methodCall.owner)) {
                if (DAMAGE_SOURCE_DIRECT_ENTITY_METHOD.equals(methodCall.name)
                        && DAMAGE_SOURCE_DIRECT_ENTITY_DESCRIPTOR.equals(methodCall.desc)) {
                    // The DamageSource receiver on the stack becomes the single argument of the
                    // static helper, which returns the Entity the original call would have left.
                    methodCall.setOpcode(Opcodes.INVOKESTATIC);
                    methodCall.owner = BORN_IN_CHAOS_PROJECTILE_COMPAT_INTERNAL;
                    methodCall.name = BORN_IN_CHAOS_ARROW_COMPAT_METHOD;
                    methodCall.desc = BORN_IN_CHAOS_ARROW_COMPAT_DESCRIPTOR;
                    methodCall.itf = false;
                } else if (DAMAGE_SOURCE_IS_METHOD.equals(methodCall.name)
                        && DAMAGE_SOURCE_IS_DESCRIPTOR.equals(methodCall.desc)) {
                    // Stack [source, key] now feeds the helper's (DamageSource, ResourceKey)
                    // parameters, and it still leaves one boolean.
                    methodCall.setOpcode(Opcodes.INVOKESTATIC);
                    methodCall.owner = BORN_IN_CHAOS_PROJECTILE_COMPAT_INTERNAL;
                    methodCall.name = BORN_IN_CHAOS_TRIDENT_COMPAT_METHOD;
                    methodCall.desc = BORN_IN_CHAOS_TRIDENT_COMPAT_DESCRIPTOR;
                    methodCall.itf = false;
                }
            }
        }
    }

    // Replaces the body of each matching injected handler with a bare return.
    private static void disableSanityDimClientLevelSoundHijack(ClassNode targetClass) {
        // The matching handlers are looked for only in the client level class; any other target is
        // left alone.
        if (!CLIENT_LEVEL_INTERNAL.equals(targetClass.name)) {
            return;
        }

        // Every matching method is emptied, not just the first, and the loop keeps going after a
        // match.
        for (MethodNode method : targetClass.methods) {
            if (isSanityDimClientLevelSoundHijackHandler(method)) {
                method.instructions.clear();
                // Try-catch entries point at labels that were in the cleared list, so they are
                // removed too, leaving a body with no handler ranges.
                method.tryCatchBlocks.clear();
                method.instructions.add(new InsnNode(Opcodes.RETURN));
                // A bare RETURN uses no stack; maxLocals is kept so the parameter slots stay
                // valid.
                method.maxStack = 0;
            }
        }
    }

    private static boolean isSanityDimClientLevelSoundHijackHandler(MethodNode method) {
        // The contains test also matches descriptors that have CallbackInfoReturnable, since the
        // CallbackInfo name is a prefix of it; the cancel check below still needs the owner to be
        // exactly CallbackInfo.
        if (method.desc == null || !method.desc.contains(CALLBACK_INFO_INTERNAL)) {
            return false;
        }

        boolean touchesSanityDimProvider = false;
        boolean canCancelSound = false;
        // Scans the whole body without stopping early, because the two marks can appear in either
        // order.
        for (AbstractInsnNode instruction = method.instructions.getFirst(); instruction != null; instruction = instruction.getNext()) {
            if (instruction instanceof FieldInsnNode fieldInsn
                    && SANITY_DIM_PROVIDER_INTERNAL.equals(fieldInsn.owner)) {
                touchesSanityDimProvider = true;
            } else if (instruction instanceof MethodInsnNode methodInsn
                    && CALLBACK_INFO_INTERNAL.equals(methodInsn.owner)
                    && "cancel".equals(methodInsn.name)) {
                canCancelSound = true;
            }
        }

        // Both must hold: a handler that cancels without touching the provider, or reads the
        // provider without cancelling, keeps its body.
        return touchesSanityDimProvider && canCancelSound;
    }
}
