// Stand-in for Minecraft's screen base class.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
