// Stand-in for Pufferfish's Skills category background: its texture.
package net.puffish.skillsmod.client.config;

import net.minecraft.resources.ResourceLocation;

public record ClientBackgroundConfig(ResourceLocation texture) {
}
