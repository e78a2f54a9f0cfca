// Stand-in for Miapi's modular bow: drawn like a bow, it shoots the player's projectile.
package smartin.miapi.item.modular.items;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import smartin.miapi.item.modular.ModularItem;

public class ModularBow extends BowItem implements ModularItem {
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    public static float getPullProgress(int useTicks, ItemStack bow) {
        return BowItem.m_40661_(useTicks);
    }

    /**
     * An arrow made by the projectile's item flies where the shooter looks, faster the further the bow was drawn.
     */
    public static void shoot(ItemStack bow, ItemStack projectile, Level world, LivingEntity shooter, float pullProgress,
            boolean consume, float pitch, float yaw, float roll) {
        if (world.f_46443_ || !(projectile.m_41720_() instanceof ArrowItem arrowItem)) {
            return;
        }
        AbstractArrow arrow = arrowItem.m_6394_(world, projectile, shooter);
        double x = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        double y = -Math.sin(Math.toRadians(pitch + roll));
        double z = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch));
        arrow.m_6686_(x, y, z, pullProgress * 3.0F, 1.0F);
        world.m_7967_(arrow);
    }

    // releaseUsing: a player shoots the projectile it has and uses it up, unless in creative
    public void releaseUsing(ItemStack stack, Level world, LivingEntity user, int remainingUseTicks) {
        if (!(user instanceof Player player)) {
            return;
        }
        ItemStack projectile = player.m_6298_(stack);
        float pullProgress = getPullProgress(m_8105_(stack) - remainingUseTicks, stack);
        if (projectile.m_41619_() || pullProgress < 0.1F) {
            return;
        }
        boolean consume = !player.m_150110_().f_35937_;
        shoot(stack, projectile, world, user, pullProgress, consume, player.m_146909_(), player.m_146908_(), 0.0F);
        if (consume) {
            projectile.m_41774_(1);
        }
    }
}
