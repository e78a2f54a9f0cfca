/*
 * Makes resource-argument parsing reject a parsed reference whose key belongs to
 * Registries.f_256762_ and that DisabledEnchantments reports as disabled. The rejection is a
 * command syntax error carrying the reference's id.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ResourceArgument.class)
public abstract class ResourceArgumentDisabledEnchantmentsMixin<T> {
    /**
     * Built once for the class. For each rejection, the lambda passes a translation key, an
     * English fallback sentence containing the object, and the object itself to
     * Component.m_264642_.
     */
    private static final DynamicCommandExceptionType SUPERIOR_TWEAKS_DISABLED_ENCHANTMENT = new DynamicCommandExceptionType(
            object -> Component.m_264642_("commands.superior_tweaks.enchantment.disabled",
                    "Enchantment " + object + " is disabled.",
                    object)
    );

    /**
     * Runs after parse has produced a reference. Throwing here makes parse itself fail with the
     * exception instead of returning the reference.
     */
    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/core/Holder$Reference;", at = @At("RETURN"), cancellable = true)
    private void superiorTweaks$rejectDisabledEnchantmentArgument(CallbackInfoReturnable<Holder.Reference<T>> cir) throws CommandSyntaxException {
        Holder.Reference<T> reference = cir.getReturnValue();
        // The registry check comes first, so DisabledEnchantments.isDisabled only ever sees
        // references from that registry.
        if (reference.m_205785_().m_135783_(Registries.f_256762_)
                && DisabledEnchantments.isDisabled(reference)) {
            // The message argument is the string form of the id taken from the reference's key.
            throw SUPERIOR_TWEAKS_DISABLED_ENCHANTMENT.create(reference.m_205785_().m_135782_().toString());
        }
    }
}
