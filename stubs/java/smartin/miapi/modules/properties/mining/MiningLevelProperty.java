// Stand-in for Miapi's mining level property: the block tags that need a mining level, and the levels and speeds of a stack's modules.
package smartin.miapi.modules.properties.mining;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import smartin.miapi.modules.ItemModule;

public class MiningLevelProperty {
    public static final String KEY = "mining_level";
    public static final Map<TagKey<Block>, Integer> miningLevels = new LinkedHashMap<>();

    public MiningLevelProperty() {
        miningLevels.put(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_stone_tool")), 1);
        miningLevels.put(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_iron_tool")), 2);
        miningLevels.put(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_diamond_tool")), 3);
    }

    // The highest level of the tags the modules name under mining_level, 0 when none.
    public static int getMiningLevelHighest(ItemStack stack) {
        int highest = 0;
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            JsonElement tag = instance.module.properties().get(KEY);
            if (tag != null) {
                highest = Math.max(highest, miningLevels.getOrDefault(TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(tag.getAsString())), 0));
            }
        }
        return highest;
    }

    // The highest mining_speed of the modules, 1 when none.
    public static float getHighestMiningSpeedMultiplier(ItemStack stack) {
        float highest = 1.0F;
        for (ItemModule.ModuleInstance instance : ItemModule.getModules(stack).allSubModules()) {
            JsonElement speed = instance.module.properties().get("mining_speed");
            if (speed != null) {
                highest = Math.max(highest, speed.getAsFloat());
            }
        }
        return highest;
    }
}
