/*
 * Checks that the adaptive crossbow loads from ammo charges only. Released with 3 arrows in slot
 * 0, the stack stays false for m_41782_ and all 3 arrows remain. Released with 3 charges, the
 * stack reports Charged as true and one charge is taken, leaving 2.
 */
package com.valnera.superiortweaks.compat.mutantmore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alexander.mutantmore.items.AbstractAmmoChargeItem;
import com.alexander.mutantmore.items.AdaptiveCrossbowItem;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdaptiveCrossbowTest {
    @TempDir
    Path gameDir;

    @Test
    void theAdaptiveCrossbowLoadsAmmoChargesOnly() {
        ModLoader.boot(gameDir);
        ModLoader.startServer();
        ServerPlayer player = new ServerPlayer(ModLoader.server().m_129783_(), new GameProfile(UUID.randomUUID(), "Steve"));
        ModLoader.login(player);
        AdaptiveCrossbowItem crossbow = new AdaptiveCrossbowItem();
        ItemStack withArrow = new ItemStack(crossbow);
        ItemStack withCharge = new ItemStack(crossbow);
        ItemStack arrows = new ItemStack(Items.f_42412_, 3);
        // An empty anonymous subclass is enough to count as an AbstractAmmoChargeItem.
        ItemStack charges = new ItemStack(new AbstractAmmoChargeItem() {
        }, 3);

        player.m_150109_().m_6836_(0, arrows);
        crossbow.releaseUsing(withArrow, player.m_9236_(), player, 0);
        // The charges replace the arrows in slot 0, so the second release finds only charges.
        player.m_150109_().m_6836_(0, charges);
        crossbow.releaseUsing(withCharge, player.m_9236_(), player, 0);

        assertFalse(withArrow.m_41782_());
        assertEquals(3, arrows.m_41613_());
        assertTrue(withCharge.m_41783_().m_128471_("Charged"));
        assertEquals(2, charges.m_41613_());
    }
}
