// Stand-in for KubeJS's base of player script events.
package dev.latvian.mods.kubejs.player;

import dev.latvian.mods.kubejs.event.EventJS;

import net.minecraft.world.entity.player.Player;

public abstract class PlayerEventJS extends EventJS {
    public abstract Player getEntity();
}
