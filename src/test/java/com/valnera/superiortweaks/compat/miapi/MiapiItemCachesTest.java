/*
 * Tests Miapi's per-stack caches: the ability held by ItemAbilityManager, ModularItemCache.Cache
 * validity, the tool tiers and armor materials handed to Tool and Armor owners, LoreProperty's
 * material lookup table, and the mining levels built for tool tags. Stacks come from
 * MiapiRun.sword with a number the tier's m_6609_ reads back, so sword(400) gives 400. damage
 * changes a stack's NBT to show what a changed stack does to each cache, and the tests check that
 * clearing one stack or discarding the whole cache resets the derived values.
 */
package com.valnera.superiortweaks.compat.miapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smartin.miapi.item.modular.items.ModularSetableArmorMaterial;
import smartin.miapi.item.modular.items.ModularSetableToolMaterial;
import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.abilities.util.ItemAbilityManager;
import smartin.miapi.modules.abilities.util.ItemUseAbility;
import smartin.miapi.modules.cache.ModularItemCache;
import smartin.miapi.modules.material.Material;
import smartin.miapi.modules.material.MaterialProperty;
import smartin.miapi.modules.properties.LoreProperty;
import smartin.miapi.modules.properties.mining.MiningLevelProperty;

class MiapiItemCachesTest {
    @TempDir
    Path gameDir;

    /**
     * An anonymous ability, told apart from ItemAbilityManager.emptyAbility by identity.
     */
    private final ItemUseAbility throwing = new ItemUseAbility() {
    };

    /** A modular tool: Miapi hands it the stack in use before it reads its tier. */
    static final class Tool implements ModularSetableToolMaterial {
        /**
         * The last tier received. Tests call lastItemStack with a stack and then read the tier
         * stored here.
         */
        Tier tier;

        @Override
        public void lastItemStack(Tier toolMaterial) {
            tier = toolMaterial;
        }
    }

    static final class Armor implements ModularSetableArmorMaterial {
        /**
         * The armor counterpart of tier: tests reach setArmorMaterial through lastItemStack with a
         * stack and read the material kept here.
         */
        ArmorMaterial material;

        @Override
        public void setArmorMaterial(ArmorMaterial armorMaterial) {
            material = armorMaterial;
        }
    }

    @BeforeEach
    void boot() {
        MiapiRun.start(gameDir);
    }

    private static void damage(ItemStack stack) {
        // Raises the Damage NBT by one, so the stack no longer equals an undamaged copy.
        stack.m_41784_().m_128405_("Damage", stack.m_41773_() + 1);
    }

    @Test
    void aChangedStackDropsItsCachedAbility() {
        ItemStack unchanged = MiapiRun.sword(250);
        ItemStack changed = MiapiRun.sword(250);
        ItemAbilityManager.setItemAbility(unchanged, throwing);
        ItemAbilityManager.setItemAbility(changed, throwing);

        // Both stacks got the same ability, but only changed is damaged, so it falls back to
        // emptyAbility while unchanged keeps throwing.
        damage(changed);

        assertSame(throwing, ItemAbilityManager.getAbility(unchanged));
        assertSame(ItemAbilityManager.emptyAbility, ItemAbilityManager.getAbility(changed));
    }

    @Test
    void anItemCacheIsValidForAnEqualCopyAndNotAfterDamage() {
        ItemStack sword = MiapiRun.sword(250);
        ModularItemCache.Cache cache = new ModularItemCache.Cache(sword);
        ItemStack damaged = sword.m_41777_();
        damage(damaged);

        // An equal copy keeps the cache valid; a copy with one more point of Damage does not.
        assertTrue(cache.isValid(sword.m_41777_()));
        assertFalse(cache.isValid(damaged));
    }

    @Test
    void clearingAStacksCacheOrTheWholeCacheClearsTheDerivedCaches() {
        ItemStack cleared = MiapiRun.sword(250);
        ItemStack kept = MiapiRun.sword(400);
        Tool clearedTool = new Tool();
        Tool keptTool = new Tool();
        Armor armor = new Armor();
        // Two stacks, cleared at 250 and kept at 400. Both get a tool owner, an ability and a lore
        // material entry, and the armor reads kept.
        clearedTool.lastItemStack(cleared);
        keptTool.lastItemStack(kept);
        armor.lastItemStack(kept);
        ItemAbilityManager.setItemAbility(cleared, throwing);
        ItemAbilityManager.setItemAbility(kept, throwing);
        MaterialProperty.materials.put("wood", new Material("wood", List.of("wood"), Ingredient.m_43929_(MiapiRun.item("miapi:modular_sword"))));
        LoreProperty.getMaterial(cleared);
        LoreProperty.getMaterial(kept);

        // Clearing cleared resets only what came from it: its tier reads 0, its ability is empty
        // and its lookup entry is gone, while kept's values stay.
        ModularItemCache.clearUUIDFor(cleared);

        assertEquals(0, clearedTool.tier.m_6609_());
        assertSame(ItemAbilityManager.emptyAbility, ItemAbilityManager.getAbility(cleared));
        assertFalse(LoreProperty.materialLookupTable.containsKey(cleared));
        assertEquals(400, keptTool.tier.m_6609_());
        assertSame(throwing, ItemAbilityManager.getAbility(kept));
        assertTrue(LoreProperty.materialLookupTable.containsKey(kept));

        // Discarding every cache resets kept as well, and the armor that read kept then reports 50
        // for HELMET.
        ModularItemCache.discardCache();

        assertEquals(0, keptTool.tier.m_6609_());
        assertEquals(50, armor.material.m_266425_(ArmorItem.Type.HELMET));
        assertSame(ItemAbilityManager.emptyAbility, ItemAbilityManager.getAbility(kept));
        assertTrue(LoreProperty.materialLookupTable.isEmpty());
    }

    @Test
    void eachOwnerKeepsOneStackBackedMaterialReboundPerStack() {
        Tool tool = new Tool();
        Tool otherTool = new Tool();
        Armor armor = new Armor();

        // A second stack rebinds the same tier object, which then reads 400. The other owner,
        // given a 250 sword, gets its own tier. The armor likewise keeps one material object,
        // which ends at 90.
        tool.lastItemStack(MiapiRun.sword(250));
        Tier first = tool.tier;
        tool.lastItemStack(MiapiRun.sword(400));
        otherTool.lastItemStack(MiapiRun.sword(250));
        armor.lastItemStack(MiapiRun.sword(120));
        ArmorMaterial firstArmor = armor.material;
        armor.lastItemStack(MiapiRun.sword(90));

        assertSame(first, tool.tier);
        assertEquals(400, first.m_6609_());
        assertNotSame(first, otherTool.tier);
        assertEquals(250, otherTool.tier.m_6609_());
        assertSame(firstArmor, armor.material);
        assertEquals(90, armor.material.m_266425_(ArmorItem.Type.CHESTPLATE));
    }

    @Test
    void builtMiningLevelsMapNetheriteAndTheGobberToolTags() {
        // Levels per tag: forge needs_netherite_tool is 4, and the gobber2 overworld, nether and
        // end tool tags are 5, 6 and 7.
        assertEquals(4, level("forge", "needs_netherite_tool"));
        assertEquals(5, level("gobber2", "needs_overworld_gobber_tool"));
        assertEquals(6, level("gobber2", "needs_nether_gobber_tool"));
        assertEquals(7, level("gobber2", "needs_end_gobber_tool"));
        // A tool whose head needs a netherite tool reports that level through its tier.
        ItemStack pickaxe = MiapiRun.sword(250);
        // A head module whose mining_level is that tag is attached under the root at key 1 and
        // written back to the stack, so the tool's tier m_6604_ reports 4.
        ItemModule.ModuleInstance root = ItemModule.getModules(pickaxe);
        ItemModule.ModuleInstance head = new ItemModule.ModuleInstance(MiapiRun.module("head", "{\"mining_level\":\"forge:needs_netherite_tool\"}"));
        head.parent = root;
        root.subModules.put(1, head);
        root.writeToItem(pickaxe);
        Tool tool = new Tool();
        tool.lastItemStack(pickaxe);
        assertEquals(4, tool.tier.m_6604_());
    }

    private static int level(String namespace, String path) {
        // Looks up the level stored for the tag key namespace:path in Registries.f_256747_.
        return MiningLevelProperty.miningLevels.get(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(namespace, path)));
    }
}
