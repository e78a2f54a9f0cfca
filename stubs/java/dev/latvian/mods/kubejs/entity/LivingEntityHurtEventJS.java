// Stand-in for KubeJS's living-entity hurt event.
package dev.latvian.mods.kubejs.entity;

import dev.latvian.mods.kubejs.event.EventJS;

public class LivingEntityHurtEventJS extends EventJS {
}
