// Stand-in for Sanity Dim's client-level mixin: while the player is insane, sounds played through the level are cancelled.
package croissantnova.sanitydim.mixin;

import croissantnova.sanitydim.capability.ISanity;
import croissantnova.sanitydim.capability.SanityProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class MixinClientLevel {
    private static final float INSANE = 0.8F;

    @Inject(method = "m_7785_", at = @At("HEAD"), cancellable = true)
    private void sanitydim$hijackSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay, CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        ISanity sanity = player == null ? null : player.getCapability(SanityProvider.CAP).orElse(null);
        if (sanity != null && sanity.getSanity() >= INSANE) {
            ci.cancel();
        }
    }
}
