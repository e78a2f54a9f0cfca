// Stand-in for Minecraft's player: a living entity with a game profile, whose tick Forge wraps in player tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    // inventoryMenu, and containerMenu: the menu open now
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;

    public Player(Level level, GameProfile profile) {
        super(null, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * A melee hit for the player's attack damage, on a target that can be attacked.
     */
    public void attack(Entity target) {
        if (target.m_6097_()) {
            target.m_6469_(new DamageSource(DamageTypes.f_268464_, this, this), (float) m_21133_(Attributes.f_22281_));
        }
    }

    // attack
    public void m_5706_(Entity target) {
        attack(target);
    }

    // getScoreboardName
    public String m_6302_() {
        return profile.getName();
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    // getAbilities
    public Abilities m_150110_() {
        return abilities;
    }

    /**
     * getProjectile: the first stack in the inventory that the weapon shoots; in creative an arrow
     * when there is none.
     */
    @Override
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem projectileWeapon)) {
            return ItemStack.f_41583_;
        }
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_() && projectileWeapon.m_6442_().test(stack)) {
                return stack;
            }
        }
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }

    // drop: the stack falls as an item entity where the player stands
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        return m_19983_(stack);
    }
}
