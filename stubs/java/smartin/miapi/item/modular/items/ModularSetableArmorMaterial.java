// Stand-in for Miapi's modular armor whose armor material is set from the stack in use.
package smartin.miapi.item.modular.items;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import smartin.miapi.modules.properties.DurabilityProperty;

public interface ModularSetableArmorMaterial {
    void setArmorMaterial(ArmorMaterial armorMaterial);

    // Sets a new material, read from the stack now.
    default void lastItemStack(ItemStack itemStack) {
        int durability = (int) DurabilityProperty.property.getValueSafe(itemStack);
        setArmorMaterial(new ArmorMaterial() {
            public int m_266425_(ArmorItem.Type type) {
                return durability;
            }

            public int m_7366_(ArmorItem.Type type) {
                return 0;
            }

            public int m_6646_() {
                return 0;
            }

            public SoundEvent m_7344_() {
                return SoundEvent.m_262824_(new ResourceLocation("miapi", "armor"));
            }

            public Ingredient m_6230_() {
                return Ingredient.f_43901_;
            }

            public String m_6082_() {
                return "miapi_armor";
            }

            public float m_6651_() {
                return 0.0F;
            }

            public float m_6649_() {
                return 0.0F;
            }
        });
    }
}
