// Stand-in for FamiliarsLib's attribute registry: the sound school's spell power and magic resistance.
package net.alshanex.familiarslib.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class AttributeRegistry {
    public static final RegistryObject<Attribute> SOUND_SPELL_POWER = RegistryObject.of(new Attribute("attribute.familiarslib.sound_spell_power", 1.0));
    public static final RegistryObject<Attribute> SOUND_MAGIC_RESIST = RegistryObject.of(new Attribute("attribute.familiarslib.sound_magic_resist", 1.0));

    private AttributeRegistry() {
    }
}
