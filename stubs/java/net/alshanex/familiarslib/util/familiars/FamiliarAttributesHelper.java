// Stand-in for FamiliarsLib's familiar attribute helper: splits half of the summoner's spell power and resistance bonus among its familiars.
package net.alshanex.familiarslib.util.familiars;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;
import java.util.UUID;

import net.alshanex.familiarslib.entity.AbstractSpellCastingPet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.RegistryObject;

public final class FamiliarAttributesHelper {
    private static final UUID MODIFIER_ID = UUID.nameUUIDFromBytes("familiarslib:shared_attributes".getBytes());
    private static final List<RegistryObject<Attribute>> SHARED = List.of(AttributeRegistry.SPELL_POWER, AttributeRegistry.SPELL_RESIST);

    private FamiliarAttributesHelper() {
    }

    public static void applyAttributes(AbstractSpellCastingPet familiar) {
        LivingEntity summoner = familiar.getSummoner();
        if (summoner == null) {
            return;
        }
        long familiars = 0;
        for (Entity entity : familiar.m_9236_().getEntities()) {
            if (entity instanceof AbstractSpellCastingPet pet && summoner.m_20148_().equals(pet.getOwnerUUID())) {
                familiars++;
            }
        }
        removeAttributes(familiar);
        for (RegistryObject<Attribute> attribute : SHARED) {
            AttributeInstance owner = summoner.m_21051_(attribute.get());
            double share = (owner.m_22135_() - owner.m_22115_()) / 2.0 / Math.max(1, familiars);
            if (share > 0.0) {
                familiar.m_21051_(attribute.get()).m_22118_(new AttributeModifier(MODIFIER_ID, "familiar_shared_attribute", share, AttributeModifier.Operation.ADDITION));
            }
        }
    }

    public static void removeAttributes(AbstractSpellCastingPet familiar) {
        for (RegistryObject<Attribute> attribute : SHARED) {
            familiar.m_21051_(attribute.get()).m_22120_(MODIFIER_ID);
        }
    }
}
