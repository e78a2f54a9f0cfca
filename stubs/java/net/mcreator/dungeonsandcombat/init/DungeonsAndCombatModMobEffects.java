// Stand-in for Dungeons and Combat's mob effect register.
package net.mcreator.dungeonsandcombat.init;

import net.mcreator.dungeonsandcombat.DungeonsAndCombatMod;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsAndCombatModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, DungeonsAndCombatMod.MODID);
    public static final RegistryObject<MobEffect> BURNING_AURA = REGISTRY.register("burning_aura", MobEffect::new);
}
