/*
 * Fixture for the hostile combat compat tests. boot starts the loader, edits the mod-id set,
 * writes the given text as the hostileCombat section of the server config, then loads configs,
 * runs setup and starts a server, returning the level from m_129783_. The spawn helpers place
 * entities at y 0 and add them to that level, and skeleton and pillager also fill both hands.
 * register adds an item with tags, and tick advances the server a given number of times.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

/**
 * A server booted with the mod, a hostileCombat config section and mod ids added ("id") or dropped ("-id").
 */
final class HostileCombatWorld {
    private HostileCombatWorld() {
    }

    /**
     * Order matters: the mod set can only be edited between begin and construct, and the config
     * file must exist before loadConfigs reads it. For example, the changes ("jei", "-sanitydim")
     * add jei and remove sanitydim, and removing an id that is absent changes nothing.
     */
    static ServerLevel boot(Path dir, String hostileCombatToml, String... modChanges) throws Exception {
        Set<String> mods = ModLoader.begin(dir);
        for (String change : modChanges) {
            if (change.startsWith("-")) {
                mods.remove(change.substring(1));
            } else {
                mods.add(change);
            }
        }
        ModLoader.construct();
        Files.createDirectories(dir.resolve("config"));
        // Keys given without a header land in the [hostileCombat] section, and an empty string
        // leaves that section with no keys.
        Files.writeString(dir.resolve("config/superior_tweaks_server.toml"), "[hostileCombat]\n" + hostileCombatToml + "\n");
        ModLoader.loadConfigs();
        ModLoader.setup();
        return ModLoader.startServer().m_129783_();
    }

    /**
     * Sets the position to (x, 0, z) and the flag m_6853_ to true before m_7967_ adds the entity,
     * so the entity is placed before it joins the level.
     */
    static <T extends Entity> T spawn(ServerLevel level, T entity, double x, double z) {
        entity.m_6034_(x, 0.0D, z);
        entity.m_6853_(true);
        level.m_7967_(entity);
        return entity;
    }

    static LivingEntity target(ServerLevel level, double x, double z) {
        return spawn(level, new LivingEntity(new EntityType<>(MobCategory.CREATURE), level), x, z);
    }

    /**
     * Skeletons and pillagers always stand at x 0, so tests set them apart by z alone.
     */
    static Skeleton skeleton(ServerLevel level, double z, Item mainHand, Item offHand) {
        return armed(spawn(level, new Skeleton(new EntityType<>(MobCategory.MONSTER), level), 0.0D, z), mainHand, offHand);
    }

    static Pillager pillager(ServerLevel level, double z, Item mainHand, Item offHand) {
        return armed(spawn(level, new Pillager(new EntityType<>(MobCategory.MONSTER), level), 0.0D, z), mainHand, offHand);
    }

    /**
     * A null item leaves that hand holding ItemStack.f_41583_ rather than a null stack.
     */
    private static <T extends LivingEntity> T armed(T mob, Item mainHand, Item offHand) {
        mob.m_8061_(EquipmentSlot.MAINHAND, mainHand == null ? ItemStack.f_41583_ : new ItemStack(mainHand));
        mob.m_8061_(EquipmentSlot.OFFHAND, offHand == null ? ItemStack.f_41583_ : new ItemStack(offHand));
        return mob;
    }

    static <T extends Item> T register(String path, T item, List<TagKey<Item>> tags) {
        // Registers the item under the id test:path and applies the given tags to the holder that
        // registration returns.
        BuiltInRegistries.f_257033_.m_255290_(ResourceKey.m_135785_(Registries.f_256913_, new ResourceLocation("test", path)), item).m_205769_(tags);
        return item;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ModLoader.tickServer();
        }
    }
}
