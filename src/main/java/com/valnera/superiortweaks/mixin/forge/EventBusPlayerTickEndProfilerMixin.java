/*
 * Intercepts the one-argument EventBus.post at its head. For any event
 * ForgePlayerTickEndListenerProfiler.shouldTrace accepts, it calls the two-argument post with the
 * profiler's DISPATCHER and returns that result in place of the original body. Any other event
 * passes through unchanged.
 */
package com.valnera.superiortweaks.mixin.forge;

import com.valnera.superiortweaks.perf.ForgePlayerTickEndListenerProfiler;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBusInvokeDispatcher;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EventBus.class, remap = false)
public abstract class EventBusPlayerTickEndProfilerMixin {
    /**
     * Shadowed so the hook can call the dispatcher overload on the same bus instance.
     */
    @Shadow
    public abstract boolean post(Event event, IEventBusInvokeDispatcher dispatcher);

    @Inject(method = "post(Lnet/minecraftforge/eventbus/api/Event;)Z", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$tracePlayerTickEnd(Event event, CallbackInfoReturnable<Boolean> cir) {
        if (!ForgePlayerTickEndListenerProfiler.shouldTrace(event)) {
            return;
        }

        // Setting the return value cancels the original call, so listeners run once, through
        // DISPATCHER, and the caller still gets post's boolean.
        cir.setReturnValue(post(event, ForgePlayerTickEndListenerProfiler.DISPATCHER));
    }
}
