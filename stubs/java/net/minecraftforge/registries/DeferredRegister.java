// Stand-in for Forge's deferred register: a mod's entries, put into their registry once the mod bus is handed over.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final Map<ResourceLocation, RegistryObject<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = RegistryObject.of(supplier.get());
        entries.put(new ResourceLocation(modId, name), entry);
        return entry;
    }

    /**
     * Forge registers the entries when the registries open; the host has them open already.
     */
    public void register(IEventBus bus) {
        entries.forEach((id, entry) -> registry.register(id, entry.get()));
    }
}
