// Stand-in for Minecraft's client options: the key mappings, starting with the vanilla ones the mod tracks, and whether the HUD is hidden.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public boolean f_92062_;

    // keyMappings: Forge's key-mapping registration appends to it
    public KeyMapping[] f_92059_ = {
        new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay"),
        new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay"),
        new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 87, "key.categories.movement"),
        new KeyMapping("key.left", InputConstants.Type.KEYSYM, 65, "key.categories.movement"),
        new KeyMapping("key.back", InputConstants.Type.KEYSYM, 83, "key.categories.movement"),
        new KeyMapping("key.right", InputConstants.Type.KEYSYM, 68, "key.categories.movement"),
        new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement"),
        new KeyMapping("key.sneak", InputConstants.Type.KEYSYM, 340, "key.categories.movement"),
        new KeyMapping("key.sprint", InputConstants.Type.KEYSYM, 341, "key.categories.movement"),
        new KeyMapping("key.drop", InputConstants.Type.KEYSYM, 81, "key.categories.inventory"),
        new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 69, "key.categories.inventory"),
        new KeyMapping("key.swapOffhand", InputConstants.Type.KEYSYM, 70, "key.categories.inventory")
    };
}
