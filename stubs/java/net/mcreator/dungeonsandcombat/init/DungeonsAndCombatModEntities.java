// Stand-in for Dungeons and Combat's entity type register: the Kamath and the projectiles.
package net.mcreator.dungeonsandcombat.init;

import net.mcreator.dungeonsandcombat.DungeonsAndCombatMod;
import net.mcreator.dungeonsandcombat.entity.BloodyArrowEntity;
import net.mcreator.dungeonsandcombat.entity.KamathEntity;
import net.mcreator.dungeonsandcombat.entity.LaserBeamEntity;
import net.mcreator.dungeonsandcombat.entity.MagicArrowEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsAndCombatModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, DungeonsAndCombatMod.MODID);
    public static final RegistryObject<EntityType<KamathEntity>> KAMATH = REGISTRY.register("kamath", () -> new EntityType<>(MobCategory.MONSTER));
    public static final RegistryObject<EntityType<MagicArrowEntity>> MAGIC_ARROW = REGISTRY.register("magic_arrow", () -> new EntityType<>(MobCategory.MISC));
    public static final RegistryObject<EntityType<LaserBeamEntity>> LASER_BEAM = REGISTRY.register("laser_beam", () -> new EntityType<>(MobCategory.MISC));
    public static final RegistryObject<EntityType<BloodyArrowEntity>> BLOODY_ARROW = REGISTRY.register("bloody_arrow", () -> new EntityType<>(MobCategory.MISC));
}
