// Stand-in for Miapi's modular tool whose tool material is set from the stack in use.
package smartin.miapi.item.modular.items;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import smartin.miapi.modules.properties.DurabilityProperty;
import smartin.miapi.modules.properties.mining.MiningLevelProperty;

public interface ModularSetableToolMaterial {
    void lastItemStack(Tier toolMaterial);

    // Sets a new material, read from the stack now.
    default void lastItemStack(ItemStack itemStack) {
        int uses = (int) DurabilityProperty.property.getValueSafe(itemStack);
        float speed = MiningLevelProperty.getHighestMiningSpeedMultiplier(itemStack);
        int level = MiningLevelProperty.getMiningLevelHighest(itemStack);
        lastItemStack(new Tier() {
            public int m_6609_() {
                return uses;
            }

            public float m_6624_() {
                return speed;
            }

            public float m_6631_() {
                return 0.0F;
            }

            public int m_6604_() {
                return level;
            }

            public int m_6601_() {
                return 0;
            }

            public Ingredient m_6282_() {
                return Ingredient.f_43901_;
            }
        });
    }
}
