// Stand-in for Blue Skies' inventory tab button: which tab texture it shows.
package com.legacy.blue_skies.client.gui.screen.widgets;

import net.minecraft.client.gui.components.Button;

public class InventoryTabButton extends Button {
    private final int textureIndex;

    public InventoryTabButton(int textureIndex, OnPress onPress) {
        super(textureIndex * 28, -28, 28, 32, onPress);
        this.textureIndex = textureIndex;
    }
}
