/*
 * Tests the YIGD Curios respawn rescue. A curio carrying a yigd:soulbound enchantment entry is
 * left out of its slot on respawn and queued in the player's persisted data with its Curios slot
 * name and index. After the configured delay it goes back into that slot. The helpers build the
 * ring, log a player in with it in a ring slot, kill and respawn the player, and read the queue
 * back; tick runs server ticks so the delay and retry timers advance. The tests cover a second
 * death before the restore, a taken slot, a full inventory, the rescue switched off and Curios
 * missing.
 */
package com.valnera.superiortweaks.compat.yigd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.valnera.superiortweaks.compat.curios.CuriosRestoreMetadata;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class YigdCuriosRespawnRescueTest {
    /**
     * Registered once for the class; every test compares restored stacks against this item.
     */
    private static final Item RING = Items.register("ring", new Item());

    @TempDir
    Path gameDir;

    private static ItemStack soulboundRing() {
        CompoundTag soulbound = new CompoundTag();
        // The soulbound mark is a single Enchantments list entry holding only an id.
        soulbound.m_128359_("id", "yigd:soulbound");
        ListTag enchantments = new ListTag();
        enchantments.add(soulbound);
        ItemStack ring = new ItemStack(RING, 1);
        ring.m_41784_().m_128365_("Enchantments", enchantments);
        return ring;
    }

    private static ServerPlayer loginWithRing(String name, int slot) {
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(UUID.randomUUID(), name));
        ModLoader.login(player);
        ringSlots(player).setStackInSlot(slot, soulboundRing());
        return player;
    }

    private static IDynamicStackHandler ringSlots(ServerPlayer player) {
        // orElseThrow fails the test if the player has no Curios inventory; the ring slot type
        // must be present.
        return CuriosApi.getCuriosInventory(player).resolve().orElseThrow().getCurios().get("ring").getStacks();
    }

    private static ServerPlayer dieAndRespawn(ServerPlayer player) {
        // Damage of 1000 from a source with no entity or position; asserting that the hurt call
        // returns true makes sure the damage landed before respawning.
        assertTrue(player.m_6469_(new DamageSource(null, null, null), 1000.0F));
        return ModLoader.respawn(player);
    }

    private static List<ItemStack> queued(ServerPlayer player) {
        // The queue sits under PlayerPersisted, then superior_tweaks_yigd_curios_respawn_restore,
        // then a stacks list read with NBT type 10 (compound); missing levels read as empty, so
        // the result is an empty list.
        ListTag stacks = player.getPersistentData().m_128469_("PlayerPersisted")
                .m_128469_("superior_tweaks_yigd_curios_respawn_restore").m_128437_("stacks", 10);
        List<ItemStack> queued = new ArrayList<>();
        for (int i = 0; i < stacks.size(); i++) {
            // Each entry is parsed back into an ItemStack so its restore metadata can be checked.
            queued.add(ItemStack.m_41712_(stacks.m_128728_(i)));
        }
        return queued;
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            ModLoader.tickServer();
        }
    }

    @Test
    void soulboundCurioIsBackInItsSlotAfterTheRespawnDelay() {
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        ServerPlayer respawned = dieAndRespawn(loginWithRing("Ringbearer", 1));

        // Right after respawn, slot 1 is empty and the ring waits in the queue tagged with slot
        // "ring" and index 1, the slot it was worn in.
        assertTrue(ringSlots(respawned).getStackInSlot(1).m_41619_());
        List<ItemStack> queued = queued(respawned);
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).m_150930_(RING));
        assertEquals("ring", CuriosRestoreMetadata.getCuriosSlot(queued.get(0)));
        assertEquals(1, CuriosRestoreMetadata.getCuriosIndex(queued.get(0)));

        // Dying again before the ring is back: the clone carries the queue over.
        ServerPlayer clone = dieAndRespawn(respawned);
        // After exactly the delay, the slot is still empty; the ring returns on the following
        // tick, with its restore metadata removed and the queue cleared. This shows the queue
        // survived the second clone.
        tick(SuperiorTweaksConfig.getYigdCuriosRespawnDelayTicks());
        assertTrue(ringSlots(clone).getStackInSlot(1).m_41619_());
        tick(1);
        ItemStack restored = ringSlots(clone).getStackInSlot(1);
        assertTrue(restored.m_150930_(RING));
        assertFalse(CuriosRestoreMetadata.hasCuriosRestore(restored));
        assertTrue(queued(clone).isEmpty());
    }

    @Test
    void aTakenSlotTakesTheSameItemThenTheRingFallsBackToTheInventoryOrTheGround() {
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        // All three die and respawn before their slots are refilled below, so each queued ring
        // meets a different slot state when the delay ends.
        ServerPlayer merging = dieAndRespawn(loginWithRing("Merging", 0));
        ServerPlayer inventory = dieAndRespawn(loginWithRing("Inventory", 0));
        ServerPlayer full = dieAndRespawn(loginWithRing("Full", 0));
        // An identical soulbound ring in the target slot merges with the queued one, giving a
        // count of 2 on tick delay + 1.
        ringSlots(merging).setStackInSlot(0, soulboundRing());
        // A different item now holds the slot, so the ring cannot go back there and stays queued.
        ringSlots(inventory).setStackInSlot(0, new ItemStack(Items.f_42517_, 1));
        ringSlots(full).setStackInSlot(0, new ItemStack(Items.f_42517_, 1));
        // All 36 main inventory slots hold full stacks of 64, so this player's ring has no room
        // anywhere.
        for (int i = 0; i < 36; i++) {
            full.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42517_, 64));
        }

        tick(SuperiorTweaksConfig.getYigdCuriosRespawnDelayTicks() + 1);
        assertEquals(2, ringSlots(merging).getStackInSlot(0).m_41613_());
        // This brings the total to delay + retry - 1 ticks: the blocked ring is still queued and
        // inventory slot 0 is still empty.
        tick(SuperiorTweaksConfig.getYigdCuriosRespawnRetryTicks() - 2);
        assertEquals(1, queued(inventory).size());
        assertTrue(inventory.m_150109_().f_35974_.get(0).m_41619_());

        // On tick delay + retry, the ring falls back into the first inventory slot, with its
        // metadata removed and the queue empty.
        tick(1);
        ItemStack fallback = inventory.m_150109_().f_35974_.get(0);
        assertTrue(fallback.m_150930_(RING));
        assertFalse(CuriosRestoreMetadata.hasCuriosRestore(fallback));
        assertTrue(queued(inventory).isEmpty());
        // The only item entity in the world is the full player's ring, dropped without restore
        // metadata; the merged ring and the inventory ring drop nothing.
        List<ItemStack> dropped = ModLoader.server().m_129783_().getEntities().stream()
                .filter(ItemEntity.class::isInstance).map(entity -> ((ItemEntity) entity).m_32055_()).toList();
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).m_150930_(RING));
        assertFalse(CuriosRestoreMetadata.hasCuriosRestore(dropped.get(0)));
    }

    @Test
    void withTheRescueOffOrCuriosAbsentYigdRestoresTheRingItself() throws Exception {
        Path config = gameDir.resolve("config/superior_tweaks_server.toml");
        Files.createDirectories(config.getParent());
        // With the rescue switched off, YIGD's own restore puts the ring straight back into slot 0
        // and nothing is queued.
        Files.writeString(config, "[yigdCuriosRespawnRescue]\nenableYigdCuriosRespawnRescue = false\n");
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        ServerPlayer respawned = dieAndRespawn(loginWithRing("RescueOff", 0));
        assertTrue(ringSlots(respawned).getStackInSlot(0).m_150930_(RING));
        assertTrue(queued(respawned).isEmpty());

        // The loader is rebooted in stages so that "curios" can be removed from the mod set
        // between begin and construct. The rescue still reports enabled with no config file, but
        // without Curios no ring is queued.
        Files.delete(config);
        Set<String> mods = ModLoader.begin(gameDir);
        mods.remove("curios");
        ModLoader.construct();
        ModLoader.loadConfigs();
        ModLoader.setup();
        ModLoader.startServer();
        assertTrue(SuperiorTweaksConfig.isYigdCuriosRespawnRescueEnabled());
        respawned = dieAndRespawn(loginWithRing("NoCurios", 0));
        assertTrue(ringSlots(respawned).getStackInSlot(0).m_150930_(RING));
        assertTrue(queued(respawned).isEmpty());
    }
}
