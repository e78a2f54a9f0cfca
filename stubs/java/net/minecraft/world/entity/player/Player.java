// Stand-in for Minecraft's player: a living entity with a game profile, whose tick Forge wraps in player tick events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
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
}
