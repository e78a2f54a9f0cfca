// Stand-in for Dungeons and Combat's attribute register.
package net.mcreator.dungeonsandcombat.init;

import net.mcreator.dungeonsandcombat.DungeonsAndCombatMod;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsAndCombatModAttributes {
    public static final DeferredRegister<Attribute> REGISTRY = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, DungeonsAndCombatMod.MODID);
    public static final RegistryObject<Attribute> ACTION_STATE = REGISTRY.register("action_state",
            () -> new Attribute("attribute.dungeons_and_combat.action_state", 0.0));
}
