// Stand-in for Miapi's sprite loader: at client start it gathers the models the modules name.
package smartin.miapi.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;

import smartin.miapi.modules.ItemModule;

public class SpriteLoader {
    public static final List<ResourceLocation> miapiModels = new ArrayList<>();

    // Each module's "model" id is added as written.
    public static void clientStart() {
        for (ItemModule module : ItemModule.moduleRegistry.values()) {
            JsonElement model = module.properties().get("model");
            if (model != null) {
                miapiModels.add(new ResourceLocation(model.getAsString()));
            }
        }
    }
}
