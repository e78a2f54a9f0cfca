// Stand-in for Dungeons and Combat's item register: the manual and the armor sets.
package net.mcreator.dungeonsandcombat.init;

import net.mcreator.dungeonsandcombat.DungeonsAndCombatMod;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DungeonsAndCombatModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, DungeonsAndCombatMod.MODID);
    public static final RegistryObject<Item> COMBAT_STYLE_MANUAL = REGISTRY.register("combat_style_manual", Item::new);
    public static final RegistryObject<Item> MOLTEN_BLAZING_HELMET = REGISTRY.register("molten_blazing_helmet", Item::new);
    public static final RegistryObject<Item> MOLTEN_BLAZING_CHESTPLATE = REGISTRY.register("molten_blazing_chestplate", Item::new);
    public static final RegistryObject<Item> MOLTEN_BLAZING_LEGGINGS = REGISTRY.register("molten_blazing_leggings", Item::new);
    public static final RegistryObject<Item> MOLTEN_BLAZING_BOOTS = REGISTRY.register("molten_blazing_boots", Item::new);
    public static final RegistryObject<Item> ACID_MOLTEN_BLAZING_HELMET = REGISTRY.register("acid_molten_blazing_helmet", Item::new);
    public static final RegistryObject<Item> ACID_MOLTEN_BLAZING_CHESTPLATE = REGISTRY.register("acid_molten_blazing_chestplate", Item::new);
    public static final RegistryObject<Item> ACID_MOLTEN_BLAZING_LEGGINGS = REGISTRY.register("acid_molten_blazing_leggings", Item::new);
    public static final RegistryObject<Item> ACID_MOLTEN_BLAZING_BOOTS = REGISTRY.register("acid_molten_blazing_boots", Item::new);
    public static final RegistryObject<Item> CURSED_MOLTEN_BLAZING_HELMET = REGISTRY.register("cursed_molten_blazing_helmet", Item::new);
    public static final RegistryObject<Item> CURSED_MOLTEN_BLAZING_CHESTPLATE = REGISTRY.register("cursed_molten_blazing_chestplate", Item::new);
    public static final RegistryObject<Item> CURSED_MOLTEN_BLAZING_LEGGINGS = REGISTRY.register("cursed_molten_blazing_leggings", Item::new);
    public static final RegistryObject<Item> CURSED_MOLTEN_BLAZING_BOOTS = REGISTRY.register("cursed_molten_blazing_boots", Item::new);
    public static final RegistryObject<Item> BLESSED_GOLD_HELMET = REGISTRY.register("blessed_gold_helmet", Item::new);
    public static final RegistryObject<Item> BLESSED_GOLD_CHESTPLATE = REGISTRY.register("blessed_gold_chestplate", Item::new);
    public static final RegistryObject<Item> BLESSED_GOLD_LEGGINGS = REGISTRY.register("blessed_gold_leggings", Item::new);
    public static final RegistryObject<Item> BLESSED_GOLD_BOOTS = REGISTRY.register("blessed_gold_boots", Item::new);
}
