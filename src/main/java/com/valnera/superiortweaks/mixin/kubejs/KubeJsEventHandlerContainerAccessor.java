/*
 * Exposes the non-public `child` field of KubeJS's EventHandlerContainer, so mixins can walk the
 * linked chain of handler containers one at a time.
 */
package com.valnera.superiortweaks.mixin.kubejs;

import dev.latvian.mods.kubejs.event.EventHandlerContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "dev.latvian.mods.kubejs.event.EventHandlerContainer", remap = false)
public interface KubeJsEventHandlerContainerAccessor {
    @Accessor(value = "child", remap = false)
    EventHandlerContainer superiorTweaks$getChild();
}
