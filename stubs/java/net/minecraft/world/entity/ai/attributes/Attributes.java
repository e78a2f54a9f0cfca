// Stand-in for Minecraft's vanilla attributes, with their default values.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    /**
     * Each attribute here is a plain Attribute that never clamps, while the game's are ranged
     * attributes that clamp, for example max health to between 1 and 1024.
     */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0);
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0.0);
    public static final Attribute f_22286_ = new Attribute("attribute.name.generic.luck", 0.0);

    // The game registers each under its id.
    static {
        register("generic.max_health", f_22276_);
        register("generic.knockback_resistance", f_22278_);
        register("generic.movement_speed", f_22279_);
        register("generic.attack_damage", f_22281_);
        register("generic.attack_speed", f_22283_);
        register("generic.armor", f_22284_);
        register("generic.armor_toughness", f_22285_);
        register("generic.luck", f_22286_);
    }

    private Attributes() {
    }

    private static void register(String id, Attribute attribute) {
        BuiltInRegistries.f_256951_.m_255290_(ResourceKey.m_135785_(Registries.f_256728_, new ResourceLocation(id)), attribute);
    }
}
