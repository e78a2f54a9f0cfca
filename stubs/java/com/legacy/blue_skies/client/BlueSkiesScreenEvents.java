// Stand-in for Blue Skies' client screen handler: adds its inventory, arcs and perks tabs to the inventory screen.
package com.legacy.blue_skies.client;

import com.legacy.blue_skies.client.gui.screen.widgets.InventoryTabButton;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "blue_skies", value = Dist.CLIENT)
public final class BlueSkiesScreenEvents {
    private BlueSkiesScreenEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen) {
            for (int tab = 0; tab < 3; tab++) {
                event.addListener(new InventoryTabButton(tab, button -> { }));
            }
        }
    }
}
