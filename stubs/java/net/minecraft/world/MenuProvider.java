// Stand-in for Minecraft's menu provider: a menu constructor with a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    // getDisplayName
    Component m_5446_();
}
