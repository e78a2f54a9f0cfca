/*
 * Holds Curios items waiting to be put back into their slots after a respawn, in the player's
 * persistent NBT under PlayerPersisted so copyPersistedData can carry them to the respawned
 * player. queue appends stacks and raises the counters; each tick counts the delay down, then
 * tries every stack against its tagged slot and keeps the remainders until the retry budget runs
 * out. Leftovers are then stripped of restore metadata and offered to the inventory, with any rest
 * passed to m_19983_. The entry is removed once nothing is pending.
 */
package com.valnera.superiortweaks.compat.yigd;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.compat.curios.CuriosRestoreMetadata;
import com.valnera.superiortweaks.compat.curios.CuriosSlotRestore;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PendingCuriosRespawnRestoreState {
    private static final String ROOT_KEY = "superior_tweaks_yigd_curios_respawn_restore";
    private static final String STACKS_KEY = "stacks";
    private static final String DELAY_TICKS_KEY = "delayTicks";
    private static final String RETRY_BUDGET_KEY = "retryBudget";

    private PendingCuriosRespawnRestoreState() {
    }

    /**
     * Calls merge: new stacks are appended to those pending and each counter keeps the larger of
     * its stored and new value, negatives counting as 0; e.g. stored delay 10 and new delay 5
     * leave 10.
     */
    public static void queue(ServerPlayer player, List<ItemStack> stacks, int delayTicks, int retryBudget) {
        List<ItemStack> queuedStacks = getStacks(player);
        boolean changed = false;
        for (ItemStack stack : stacks) {
            if (stack == null || stack.m_41619_()) {
                continue;
            }
            queuedStacks.add(stack.m_41777_());
            changed = true;
        }
        // With no non-empty stack given, nothing is written and no root is created.
        if (!changed) {
            return;
        }

        CompoundTag root = getOrCreateRoot(player);
        setStacks(root, queuedStacks);
        root.m_128405_(DELAY_TICKS_KEY, Math.max(root.m_128451_(DELAY_TICKS_KEY), Math.max(0, delayTicks)));
        root.m_128405_(RETRY_BUDGET_KEY, Math.max(root.m_128451_(RETRY_BUDGET_KEY), Math.max(0, retryBudget)));
    }

    public static void tick(ServerPlayer player) {
        List<ItemStack> stacks = getStacks(player);
        stacks.removeIf(ItemStack::m_41619_);
        if (stacks.isEmpty()) {
            clear(player);
            return;
        }

        CompoundTag root = getOrCreateRoot(player);
        int delayTicks = Math.max(0, root.m_128451_(DELAY_TICKS_KEY));
        // A delay of N puts the first attempt on call N+1; e.g. 2 goes to 1, then 0, then tries.
        if (delayTicks > 0) {
            root.m_128405_(DELAY_TICKS_KEY, delayTicks - 1);
            setStacks(root, stacks);
            return;
        }

        List<ItemStack> still = new ArrayList<>(stacks.size());
        for (ItemStack stack : stacks) {
            // Each attempt gets a copy, and only the returned remainder is carried forward.
            ItemStack remainder = CuriosSlotRestore.tryRestoreToTaggedSlot(player, stack.m_41777_());
            if (!remainder.m_41619_()) {
                still.add(remainder);
            }
        }

        if (still.isEmpty()) {
            clear(player);
            return;
        }

        // Retry on later ticks while budget remains; once it runs out, hand the items back another way.
        int retryBudget = Math.max(0, root.m_128451_(RETRY_BUDGET_KEY));
        // A budget of N allows at most N failed attempts; e.g. 3 stores 2, then 1, and the third
        // failure reaches 0 and falls back. A budget of 0 or 1 falls back after the first failure.
        if (retryBudget > 0) {
            retryBudget--;
            root.m_128405_(RETRY_BUDGET_KEY, retryBudget);
            if (retryBudget > 0) {
                setStacks(root, still);
                return;
            }
        }

        flushFallback(player, still);
        clear(player);
    }

    public static void copyPersistedData(Player original, Player clone) {
        CompoundTag originalPersisted = getPersistedTag(original, false);
        if (originalPersisted == null || !originalPersisted.m_128425_(ROOT_KEY, Tag.TAG_COMPOUND)) {
            return;
        }

        CompoundTag clonePersisted = getPersistedTag(clone, true);
        clonePersisted.m_128365_(ROOT_KEY, originalPersisted.m_128469_(ROOT_KEY).m_6426_());
    }

    private static void flushFallback(ServerPlayer player, List<ItemStack> stacks) {
        if (SuperiorTweaksConfig.isYigdCuriosRespawnRescueLoggingEnabled()) {
            SuperiorTweaksMod.LOGGER.info("Falling back to inventory/drop for {} deferred Curios respawn item(s) for {}.",
                    stacks.size(), player.m_6302_());
        }
        boolean insertedIntoInventory = false;
        for (ItemStack stack : stacks) {
            if (stack.m_41619_()) {
                continue;
            }

            ItemStack fallbackStack = stack.m_41777_();
            CuriosRestoreMetadata.clear(fallbackStack);
            ItemStack remainder = insertIntoPlayerInventory(player, fallbackStack);
            // A remainder smaller than the offered count means part went into the inventory, which
            // decides whether the single sync after the loop runs.
            if (remainder.m_41613_() < fallbackStack.m_41613_()) {
                insertedIntoInventory = true;
            }
            if (!remainder.m_41619_()) {
                player.m_19983_(remainder);
            }
        }

        if (insertedIntoInventory) {
            broadcastInventoryChanges(player);
        }
    }

    /**
     * Always a new mutable list, empty without a root; changes are kept only if passed to
     * setStacks.
     */
    private static List<ItemStack> getStacks(Player player) {
        CompoundTag root = getRoot(player);
        if (root == null) {
            return new ArrayList<>();
        }

        List<ItemStack> stacks = new ArrayList<>();
        ListTag items = root.m_128437_(STACKS_KEY, Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = ItemStack.m_41712_(items.m_128728_(i));
            if (!stack.m_41619_()) {
                stacks.add(stack);
            }
        }
        return stacks;
    }

    /**
     * Replaces the stored list completely, skipping empties, so it must be given the full set to
     * keep.
     */
    private static void setStacks(CompoundTag root, List<ItemStack> stacks) {
        ListTag items = new ListTag();
        for (ItemStack stack : stacks) {
            if (stack.m_41619_()) {
                continue;
            }
            items.add(stack.m_41739_(new CompoundTag()));
        }
        root.m_128365_(STACKS_KEY, items);
    }

    private static void clear(Player player) {
        CompoundTag persisted = getPersistedTag(player, false);
        if (persisted != null) {
            persisted.m_128473_(ROOT_KEY);
        }
    }

    private static CompoundTag getOrCreateRoot(Player player) {
        CompoundTag persisted = getPersistedTag(player, true);
        if (!persisted.m_128425_(ROOT_KEY, Tag.TAG_COMPOUND)) {
            persisted.m_128365_(ROOT_KEY, new CompoundTag());
        }
        return persisted.m_128469_(ROOT_KEY);
    }

    private static CompoundTag getRoot(Player player) {
        CompoundTag persisted = getPersistedTag(player, false);
        if (persisted == null || !persisted.m_128425_(ROOT_KEY, Tag.TAG_COMPOUND)) {
            return null;
        }
        return persisted.m_128469_(ROOT_KEY);
    }

    /**
     * With createIfMissing false this returns null when PlayerPersisted is absent; with true it
     * never does.
     */
    private static CompoundTag getPersistedTag(Player player, boolean createIfMissing) {
        CompoundTag persistentData = player.getPersistentData();
        if (!persistentData.m_128425_("PlayerPersisted", Tag.TAG_COMPOUND)) {
            if (!createIfMissing) {
                return null;
            }
            persistentData.m_128365_("PlayerPersisted", new CompoundTag());
        }
        return persistentData.m_128469_("PlayerPersisted");
    }

    /**
     * Works on a copy, so the caller's stack keeps the count that flushFallback compares against.
     */
    private static ItemStack insertIntoPlayerInventory(Player player, ItemStack stack) {
        if (stack.m_41619_()) {
            return ItemStack.f_41583_;
        }

        ItemStack remainder = stack.m_41777_();
        player.m_150109_().m_36054_(remainder);
        return remainder.m_41619_() ? ItemStack.f_41583_ : remainder;
    }

    private static void broadcastInventoryChanges(Player player) {
        Inventory inventory = player.m_150109_();
        inventory.m_6596_();
        player.f_36096_.m_38946_();
        // f_36095_ is synced only when it is a different object from f_36096_, so one menu is not
        // handled twice.
        if (player instanceof ServerPlayer serverPlayer && serverPlayer.f_36095_ != serverPlayer.f_36096_) {
            serverPlayer.f_36095_.m_38946_();
        }
    }
}
