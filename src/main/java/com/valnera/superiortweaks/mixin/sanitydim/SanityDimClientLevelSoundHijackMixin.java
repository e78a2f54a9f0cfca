package com.valnera.superiortweaks.mixin.sanitydim;

import net.minecraft.client.multiplayer.ClientLevel;

import org.spongepowered.asm.mixin.Mixin;

/**
 * This declares no members or injections. Its priority puts it after Sanity Dim's mixin, so once
 * it is applied the mixin plugin empties the sound handler Sanity Dim merged into ClientLevel.
 */
@Mixin(value = ClientLevel.class, priority = 1500)
public abstract class SanityDimClientLevelSoundHijackMixin {
}
