// Stand-in for Iron's Spellbooks' attribute registry: spell power and magic resistance, each at 1.0 by default.
package io.redspace.ironsspellbooks.api.registry;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public final class AttributeRegistry {
    public static final RegistryObject<Attribute> SPELL_POWER = register("spell_power");
    public static final RegistryObject<Attribute> SPELL_RESIST = register("spell_resist");
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = register("fire_spell_power");
    public static final RegistryObject<Attribute> ICE_SPELL_POWER = register("ice_spell_power");
    public static final RegistryObject<Attribute> LIGHTNING_SPELL_POWER = register("lightning_spell_power");
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = register("holy_spell_power");
    public static final RegistryObject<Attribute> ENDER_SPELL_POWER = register("ender_spell_power");
    public static final RegistryObject<Attribute> BLOOD_SPELL_POWER = register("blood_spell_power");
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = register("evocation_spell_power");
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = register("nature_spell_power");
    public static final RegistryObject<Attribute> ELDRITCH_SPELL_POWER = register("eldritch_spell_power");
    public static final RegistryObject<Attribute> FIRE_MAGIC_RESIST = register("fire_magic_resist");
    public static final RegistryObject<Attribute> ICE_MAGIC_RESIST = register("ice_magic_resist");
    public static final RegistryObject<Attribute> LIGHTNING_MAGIC_RESIST = register("lightning_magic_resist");
    public static final RegistryObject<Attribute> HOLY_MAGIC_RESIST = register("holy_magic_resist");
    public static final RegistryObject<Attribute> ENDER_MAGIC_RESIST = register("ender_magic_resist");
    public static final RegistryObject<Attribute> BLOOD_MAGIC_RESIST = register("blood_magic_resist");
    public static final RegistryObject<Attribute> EVOCATION_MAGIC_RESIST = register("evocation_magic_resist");
    public static final RegistryObject<Attribute> NATURE_MAGIC_RESIST = register("nature_magic_resist");
    public static final RegistryObject<Attribute> ELDRITCH_MAGIC_RESIST = register("eldritch_magic_resist");

    private AttributeRegistry() {
    }

    /**
     * Each attribute here has only a default of 1.0 and no bounds, so nothing clamps its value;
     * Iron's Spellbooks instead uses ranged attributes.
     */
    private static RegistryObject<Attribute> register(String name) {
        return RegistryObject.of(new Attribute("attribute.irons_spellbooks." + name, 1.0));
    }
}
