// Stand-in for Forge's own registrations: the entity reach attribute.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.of(new Attribute("forge.entity_reach", 3.0D));
}
