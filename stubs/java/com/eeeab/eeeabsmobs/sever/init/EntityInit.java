// Stand-in for EEEAB's Mobs' entity registry: the Immortal's type, registered as eeeabsmobs:immortal.
package com.eeeab.eeeabsmobs.sever.init;

import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.RegistryObject;

public class EntityInit {
    public static final RegistryObject<EntityType<EntityImmortal>> IMMORTAL = register("immortal");

    private static <T extends EntityImmortal> RegistryObject<EntityType<T>> register(String name) {
        EntityType<T> type = new EntityType<>(MobCategory.MONSTER);
        BuiltInRegistries.f_256780_.m_255290_(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation("eeeabsmobs", name)), type);
        return RegistryObject.of(type);
    }
}
