// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final MappedRegistry<Enchantment> f_256876_ = new MappedRegistry<>(Registries.f_256762_);
    public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);
    public static final MappedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.f_256939_);
    public static final MappedRegistry<MobEffect> f_256974_ = new MappedRegistry<>(Registries.f_256929_);
    public static final MappedRegistry<BlockEntityType<?>> f_257049_ = new MappedRegistry<>(Registries.f_256922_);

    private BuiltInRegistries() {
    }
}
