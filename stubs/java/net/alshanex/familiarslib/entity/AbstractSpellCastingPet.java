// Stand-in for FamiliarsLib's familiar: a pathfinder mob with an owner and the state its saved data holds, whose tick shares attributes and saves its data.
package net.alshanex.familiarslib.entity;

import java.util.UUID;

import net.alshanex.familiarslib.util.CurioUtils;
import net.alshanex.familiarslib.util.familiars.FamiliarAttributesHelper;
import net.alshanex.familiarslib.util.familiars.FamiliarManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractSpellCastingPet extends PathfinderMob {
    private UUID ownerUUID;
    private Integer enragedStacks = 0;
    private Integer armorStacks = 0;
    private Integer healthStacks = 0;
    private Boolean isBlocking = false;
    private Boolean totem = false;
    private Boolean isImpostor = false;
    private Boolean isInHouse = false;
    private boolean movementDisabled;

    protected AbstractSpellCastingPet(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Server side, every tick: the summoner's spellbook decides whether the shared attributes are
     * applied or removed, then the familiar's data is saved.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) {
            return;
        }
        LivingEntity summoner = getSummoner();
        if (summoner != null && CurioUtils.isWearingFamiliarSpellbook(summoner)) {
            FamiliarAttributesHelper.applyAttributes(this);
        } else {
            FamiliarAttributesHelper.removeAttributes(this);
        }
        FamiliarManager.updateFamiliarData(this);
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID owner) {
        ownerUUID = owner;
    }

    /**
     * The owner when it is in the familiar's level.
     */
    public LivingEntity getSummoner() {
        if (ownerUUID == null) {
            return null;
        }
        for (Entity entity : m_9236_().getEntities()) {
            if (entity instanceof LivingEntity living && ownerUUID.equals(entity.m_20148_())) {
                return living;
            }
        }
        return null;
    }

    public float getBaseMaxHealth() {
        return (float) m_21051_(Attributes.f_22276_).m_22115_();
    }

    public Integer getEnragedStacks() {
        return enragedStacks;
    }

    public Integer getArmorStacks() {
        return armorStacks;
    }

    public Integer getHealthStacks() {
        return healthStacks;
    }

    public void setHealthStacks(Integer stacks) {
        healthStacks = stacks;
    }

    public Boolean getIsBlocking() {
        return isBlocking;
    }

    public Boolean getTotem() {
        return totem;
    }

    public Boolean getIsImpostor() {
        return isImpostor;
    }

    public Boolean getIsInHouse() {
        return isInHouse;
    }

    public void setIsInHouse(Boolean inHouse) {
        isInHouse = inHouse;
    }

    public boolean getMovementDisabled() {
        return movementDisabled;
    }
}
