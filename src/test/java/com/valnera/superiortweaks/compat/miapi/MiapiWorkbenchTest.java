/*
 * Tests a hook on Miapi's modular workbench. A craft run through CraftAction should post one
 * KubeJS event for a server-side craft that uses material, a modern mode in the craft data should
 * relink the materials at a given offset and return the leftover to the player, and slot-add and
 * slot-remove packets should keep one slot per index. Before each test a new server run starts in
 * a temporary directory, an iron material and a blade module are registered, a workbench handler
 * is opened for the player, and every posted event is recorded in crafted.
 */
package com.valnera.superiortweaks.compat.miapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valnera.superiortweaks.compat.kubejs.ModularWorkbenchCraftedEventJS;

import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import smartin.miapi.blocks.ModularWorkBenchEntity;
import smartin.miapi.client.gui.MutableSlot;
import smartin.miapi.client.gui.crafting.CraftingScreenHandler;
import smartin.miapi.craft.CraftAction;
import smartin.miapi.modules.ItemModule;
import smartin.miapi.modules.material.Material;
import smartin.miapi.modules.material.MaterialProperty;
import smartin.miapi.network.Networking;

class MiapiWorkbenchTest {
    /**
     * JUnit gives each test a new empty directory, so each server run starts with no saved state.
     */
    @TempDir
    Path gameDir;

    private ServerPlayer player;
    private Item iron;
    private ItemModule blade;
    private CraftingScreenHandler workbench;
    /**
     * Filled by the listener registered in openWorkbench; the list belongs to this test instance,
     * so it holds only the events of that test's own crafts.
     */
    private final List<ModularWorkbenchCraftedEventJS> crafted = new ArrayList<>();

    @BeforeEach
    void openWorkbench() {
        player = MiapiRun.start(gameDir);
        iron = MiapiRun.item("iron_ingot");
        // The material lists metal among its groups, and metal is the one group the blade allows.
        MaterialProperty.materials.put("iron", new Material("iron", List.of("iron", "metal"), Ingredient.m_43929_(iron)));
        // The cost of 1 means each craft uses one iron: the first test puts 2 in slot 1 and
        // expects 1 to be left.
        blade = MiapiRun.module("blade", "{\"allowedMaterial\":{\"allowedMaterials\":[\"metal\"],\"cost\":1}}");
        workbench = new CraftingScreenHandler(1, player.m_150109_(), new ModularWorkBenchEntity(), null, null);
        // A server script: SuperiorTweaksEvents.modularWorkbenchCrafted(handler).
        EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("modularWorkbenchCrafted")
                .listen(ScriptType.SERVER, null, event -> crafted.add((ModularWorkbenchCraftedEventJS) event), "workbench.js", 1);
    }

    /** Miapi's craft: the materials start at slot 1 of the workbench. */
    private ItemStack craft(Player crafter, ItemStack old, Map<String, String> data) {
        // The path [0, 1] is submodule 0 of the root, then its slot 1, which is the guard's free
        // slot on MiapiRun.sword; getModulePath must return exactly this list.
        CraftAction action = new CraftAction(old, List.of(0, 1), blade, crafter, new ModularWorkBenchEntity(), data);
        // Linking at index 1 makes the craft read its material from slot 1 unless modern mode
        // moves it, which is why slot 3 stays untouched in anUnusableOffsetKeepsMiapisOwnLinking.
        action.linkInventory(workbench.inventory, 1);
        return action.perform();
    }

    private int ironHeld() {
        int count = 0;
        // Sums the iron across every slot of player.m_150109_(), so the result doesn't depend on
        // where a returned leftover lands.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            count += stack.m_150930_(iron) ? stack.m_41613_() : 0;
        }
        return count;
    }

    /**
     * The offset is passed as raw text, so tests can check that padded input like " 3 " works and
     * that abc, 0 and 5 are refused.
     */
    private static Map<String, String> modern(String offset) {
        Map<String, String> data = new HashMap<>();
        data.put("superior_miapi.modern_mode", "true");
        data.put("superior_miapi.inventory_offset", offset);
        data.put("superior_miapi.return_leftover_material_to_inventory", "true");
        return data;
    }

    @Test
    void aServerMaterialCraftPostsOneEventWithItsMaterialModuleAndPath() {
        ItemStack old = MiapiRun.sword(250);
        workbench.inventory.m_6836_(1, new ItemStack(iron, 2));

        ItemStack result = craft(player, old, new HashMap<>());

        assertEquals(1, crafted.size());
        ModularWorkbenchCraftedEventJS event = crafted.get(0);
        assertSame(player, event.getEntity());
        assertTrue(ItemStack.m_150942_(old, event.getOldItem()));
        assertTrue(ItemStack.m_150942_(result, event.getCraftedItem()));
        // The new material sits on the blade, reached from the root through submodule 0, the
        // guard, and then its submodule 1.
        assertEquals("iron", ItemModule.getModules(event.getCraftedItem()).subModules.get(0).subModules.get(1).moduleData.get("material"));
        assertTrue(event.getMaterialStack().m_150930_(iron));
        // The event reports the 2 iron that were in slot 1 before the craft, while slot 1 itself
        // keeps 1 after the cost is taken.
        assertEquals(2, event.getMaterialStack().m_41613_());
        assertEquals("blade", event.getModuleId());
        assertEquals("iron", event.getMaterialId());
        assertEquals(List.of("iron", "metal"), event.getMaterialGroups());
        assertEquals(List.of(0, 1), event.getModulePath());
        assertEquals(1, workbench.inventory.m_8020_(1).m_41613_());
    }

    @Test
    void aCraftWithoutMaterialsOrByTheClientPostsNoEvent() {
        // The first craft has an empty slot 1, and the second is made by the client player from
        // Minecraft.m_91087_(); neither may post an event.
        craft(player, MiapiRun.sword(250), new HashMap<>());
        workbench.inventory.m_6836_(1, new ItemStack(iron, 2));
        craft(Minecraft.m_91087_().f_91074_, MiapiRun.sword(250), new HashMap<>());

        assertEquals(List.of(), crafted);
    }

    @Test
    void aModernModeCraftTakesItsMaterialAtTheOffsetAndReturnsTheLeftover() {
        workbench.inventory.m_6836_(1, new ItemStack(iron, 2));
        workbench.inventory.m_6836_(3, new ItemStack(iron, 3));

        // With offset " 3 ", the craft takes 1 of the 3 iron in slot 3 and sends the other 2 to
        // the player, while slot 1 keeps its 2.
        craft(player, MiapiRun.sword(250), modern(" 3 "));

        assertTrue(workbench.inventory.m_8020_(3).m_41619_());
        assertEquals(2, ironHeld());
        assertEquals(2, workbench.inventory.m_8020_(1).m_41613_());
    }

    @Test
    void anUnusableOffsetKeepsMiapisOwnLinking() {
        Container bench = workbench.inventory;
        // Each value falls back to Miapi's linking at 1: slot 1 goes from 2 to 1, slot 3 keeps 3,
        // and nothing reaches the player.
        for (String offset : List.of("abc", "0", "5")) {
            // Both slots are refilled each round, because the previous craft took one iron from
            // slot 1.
            bench.m_6836_(1, new ItemStack(iron, 2));
            bench.m_6836_(3, new ItemStack(iron, 3));

            craft(player, MiapiRun.sword(250), modern(offset));

            assertEquals(1, bench.m_8020_(1).m_41613_(), offset);
            assertEquals(3, bench.m_8020_(3).m_41613_(), offset);
            assertEquals(0, ironHeld(), offset);
        }
    }

    /**
     * Writes the ints in the given order and sends them to the server; the tick lets the server
     * handle the packet before the caller checks anything.
     */
    private void send(String packet, int... values) {
        FriendlyByteBuf buffer = Networking.createBuffer();
        for (int value : values) {
            buffer.writeInt(value);
        }
        Networking.sendC2S(packet, buffer);
        ModLoader.tickServer();
    }

    @Test
    void slotPacketsAddOneSlotPerIndexAndARemoveMovesTheItemOutFirst() {
        // Two adds for the same index make a single slot, and the adds for -1 and 5 make none, so
        // the handler ends with 2 slots and index 2 at position 1.
        send(workbench.packetIDSlotAdd, 2, 1);
        send(workbench.packetIDSlotAdd, 2, 1);
        send(workbench.packetIDSlotAdd, -1, 2);
        send(workbench.packetIDSlotAdd, 5, 2);
        assertEquals(2, workbench.f_38839_.size());
        assertEquals(2, workbench.f_38839_.get(1).getSlotIndex());

        workbench.inventory.m_6836_(2, new ItemStack(iron, 4));
        // The remove must first move the 4 iron in index 2 to the player, then free that index.
        send(workbench.packetIDSlotRemove, 1, 2);

        assertTrue(workbench.inventory.m_8020_(2).m_41619_());
        assertEquals(4, ironHeld());
        // The index is free again, so a new add makes a slot for it.
        send(workbench.packetIDSlotAdd, 2, 2);
        assertEquals(3, workbench.f_38839_.size());
    }

    @Test
    void theClientsSlotCallsAddOnceAndMoveTheItemOutBeforeTheServerIsTold() {
        Player client = Minecraft.m_91087_().f_91074_;
        // A second handler on the client player's container; its calls are meant to be mirrored on
        // the server workbench after a tick.
        CraftingScreenHandler shown = new CraftingScreenHandler(1, client.m_150109_(), null, null, null);
        shown.inventory.m_6836_(2, new ItemStack(iron, 4));
        workbench.inventory.m_6836_(2, new ItemStack(iron, 4));
        MutableSlot slot = new MutableSlot(shown.inventory, 2, 0, 0);

        shown.addSlotByClient(slot);
        shown.addSlotByClient(new MutableSlot(shown.inventory, 2, 0, 0));
        // No slot exists for index 3, so this remove changes nothing on either side.
        shown.removeSlotByClient(new MutableSlot(shown.inventory, 3, 0, 0));
        ModLoader.tickServer();
        assertEquals(2, shown.f_38839_.size());
        assertEquals(2, workbench.f_38839_.size());

        // Removing the slot moves the client's 4 iron into slot 0 of the client container, leaves
        // the slot reporting false from m_6659_, and, after the tick, clears the server copy too.
        shown.removeSlotByClient(slot);
        ModLoader.tickServer();

        assertTrue(shown.inventory.m_8020_(2).m_41619_());
        assertEquals(4, client.m_150109_().m_8020_(0).m_41613_());
        assertFalse(slot.m_6659_());
        assertTrue(workbench.inventory.m_8020_(2).m_41619_());
        assertEquals(4, ironHeld());
    }
}
