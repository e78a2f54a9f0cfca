/*
 * Takes over ModularBow's release handling: every path cancels the original method. For players
 * only, it chooses the projectile and whether that projectile is consumed, then fires through
 * ModularBow.shoot. The free-shot rules depend on the enchantment f_44952_ on the bow, Miapi's
 * betterInfinity server setting, and apotheosis:endless_quiver when that enchantment resolves from
 * the registry.
 */
package com.valnera.superiortweaks.mixin.miapi;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import smartin.miapi.config.MiapiConfig;
import smartin.miapi.item.modular.items.ModularBow;

@Mixin(value = ModularBow.class, remap = false)
public abstract class ModularBowInfinityMixin {
    @Inject(method = {"releaseUsing", "m_5551_"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$fixedInfinityAndEndlessQuiver(ItemStack bowStack, Level world, LivingEntity user,
                                                              int remainingUseTicks, CallbackInfo ci) {
        // Non-player users get no shot at all, since the original is cancelled here as well.
        if (!(user instanceof Player player)) {
            ci.cancel();
            return;
        }

        // Consumption starts as true unless the player's ability flag f_35937_ is set.
        boolean consumeProjectile = !player.m_150110_().f_35937_;
        ItemStack projectileStack = player.m_6298_(bowStack);

        if (EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0) {
            // With f_44952_ on the bow, a found stack of f_42412_ is swapped for a fresh single
            // item that is not consumed, so the player's own stack is left alone.
            if (!projectileStack.m_41619_() && projectileStack.m_150930_(Items.f_42412_)) {
                consumeProjectile = false;
                projectileStack = new ItemStack(Items.f_42412_);
                projectileStack.m_41764_(1);
            }

            // With betterInfinity on, an empty projectile slot still fires a fresh single f_42412_
            // for free; consumeProjectile is still true here only when no earlier rule applied.
            if (consumeProjectile && MiapiConfig.INSTANCE.server.enchants.betterInfinity && projectileStack.m_41619_()) {
                consumeProjectile = false;
                projectileStack = new ItemStack(Items.f_42412_);
                projectileStack.m_41764_(1);
            }
        }

        Enchantment endlessQuiver = BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation("apotheosis", "endless_quiver"));
        // Guarded against a null registry result. The copy means the player's stack is neither
        // shot nor shrunk, and only one item is used.
        if (endlessQuiver != null && EnchantmentHelper.m_44843_(endlessQuiver, bowStack) > 0 && consumeProjectile && !projectileStack.m_41619_()) {
            consumeProjectile = false;
            projectileStack = projectileStack.m_41777_();
            projectileStack.m_41764_(1);
        }

        // With no projectile found and no free rule applying, nothing is fired.
        if (projectileStack.m_41619_()) {
            ci.cancel();
            return;
        }

        // Elapsed ticks are the stack's m_41779_ value minus the remaining ticks; for example, 100
        // minus 80 gives 20 ticks of pull.
        float pullProgress = ModularBow.getPullProgress(bowStack.m_41779_() - remainingUseTicks, bowStack);
        // Progress under 0.1 cancels without shooting.
        if (pullProgress < 0.1f) {
            ci.cancel();
            return;
        }

        ModularBow.shoot(bowStack, projectileStack, world, user, pullProgress, consumeProjectile,
                player.m_146909_(), player.m_146908_(), 0.0f);

        // Only ArrowItem projectiles are shrunk, after shoot, and only while consumption still
        // applies. Because the free paths use a fresh or copied stack, the player's stack shrinks
        // only on the consuming path.
        if (consumeProjectile && projectileStack.m_41720_() instanceof ArrowItem) {
            projectileStack.m_41774_(1);
        }

        // Cancelling at the end keeps the original release code from firing a second shot.
        ci.cancel();
    }
}
