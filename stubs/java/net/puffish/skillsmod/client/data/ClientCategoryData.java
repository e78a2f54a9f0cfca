// Stand-in for Pufferfish's Skills category on the client: its scroll position, background and skill positions.
package net.puffish.skillsmod.client.data;

import java.util.List;

import net.puffish.skillsmod.client.config.ClientBackgroundConfig;

public record ClientCategoryData(int getX, int getY, ClientBackgroundConfig background, List<int[]> skills) {
}
