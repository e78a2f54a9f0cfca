/*
 * Strips two kinds of Blue Skies tab buttons from inventory-related screens once they finish
 * initializing, but only when a client config flag is on and the blue_skies mod is loaded. The
 * handler checks the screen's runtime class name against four fixed names. It then tests each
 * listener by its class-name package prefix and by an integer field read through reflection, and
 * removes every match from the event. All class checks compare name strings, so the code holds no
 * compile-time reference to the other mod's types.
 */
package com.valnera.superiortweaks.compat.blueskies;

import com.valnera.superiortweaks.config.SuperiorTweaksClientConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "superior_tweaks", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BlueSkiesArcsButtonClientCompat {
   private static final String BLUE_SKIES_MOD_ID = "blue_skies";
   private static final String BLUE_SKIES_TAB_WIDGET_PACKAGE = "com.legacy.blue_skies.client.gui.screen.widgets.";
   private static final int INVENTORY_TAB_TEXTURE_INDEX = 0;
   private static final int ARCS_TAB_TEXTURE_INDEX = 1;
   private static final int INVENTORY_TAB_POSITION_INDEX = 0;
   private static final int ARCS_TAB_POSITION_INDEX = 1;

   private BlueSkiesArcsButtonClientCompat() {
   }

   /**
    * LOWEST priority places this handler after those registered at higher priorities, so widgets
    * they add during this event are already in the listener list.
    */
   @SubscribeEvent(priority = EventPriority.LOWEST)
   public static void onScreenInit(ScreenEvent.Init.Post event) {
      if (SuperiorTweaksClientConfig.shouldHideBlueSkiesArcsInventoryTabButtons() && ModList.get().isLoaded(BLUE_SKIES_MOD_ID)) {
         Screen screen = event.getScreen();
         if (canContainBlueSkiesInventoryTabs(screen)) {
            // The loop walks a copy so that removals made through removeListener cannot disturb
            // the iteration.
            List<GuiEventListener> listeners = new ArrayList<>(event.getListenersList());

            for (GuiEventListener listener : listeners) {
               if (isSuppressedBlueSkiesTabButton(listener)) {
                  event.removeListener(listener);
               }
            }
         }
      }
   }

   private static boolean canContainBlueSkiesInventoryTabs(Screen screen) {
      // getName reports the exact runtime class, so subclasses of these screens do not match.
      String className = screen.getClass().getName();
      return className.equals("net.minecraft.client.gui.screens.inventory.InventoryScreen")
         || className.equals("net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen")
         || className.equals("com.legacy.blue_skies.client.gui.screen.ArcsScreen")
         || className.equals("com.legacy.blue_skies.client.gui.screen.PerksScreen");
   }

   private static boolean isSuppressedBlueSkiesTabButton(GuiEventListener listener) {
      String className = listener.getClass().getName();
      // The prefix ends in a dot, so any class in that package or below it qualifies, while a
      // sibling package such as one named widgetsExtra does not.
      if (!className.startsWith(BLUE_SKIES_TAB_WIDGET_PACKAGE)) {
         return false;
      } else {
         return isInventoryOrArcsTabButton(listener);
      }
   }

   private static boolean isInventoryOrArcsTabButton(GuiEventListener listener) {
      // textureIndex wins whenever it reads as an Integer: a value of 2 rejects the button even if
      // posIndex is 0, and posIndex is read only when textureIndex is missing.
      Integer textureIndex = readIntField(listener, "textureIndex");
      if (textureIndex != null) {
         return textureIndex == INVENTORY_TAB_TEXTURE_INDEX || textureIndex == ARCS_TAB_TEXTURE_INDEX;
      } else {
         Integer posIndex = readIntField(listener, "posIndex");
         return posIndex != null && (posIndex == INVENTORY_TAB_POSITION_INDEX || posIndex == ARCS_TAB_POSITION_INDEX);
      }
   }

   private static Integer readIntField(Object target, String fieldName) {
      try {
         // getDeclaredField searches only the listener's own class, so a field inherited from a
         // superclass is not found and yields null.
         Field field = target.getClass().getDeclaredField(fieldName);
         field.setAccessible(true);
         Object value = field.get(target);
         if (value instanceof Integer intValue) {
            return intValue;
         } else {
            return null;
         }
      } catch (ReflectiveOperationException ignored) {
         return null;
      }
   }
}
