// Stand-in for NeoForge's DeferredRegister: keeps entries until the registry's RegisterEvent is
// posted on the mod bus, then fills the built-in registry with them.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<R> {
    private final Registry<R> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends R>> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected DeferredRegister(ResourceKey<? extends Registry<R>> key, String namespace) {
        this.registry = (Registry<R>) BuiltInRegistries.REGISTRIES.stream()
            .filter(candidate -> candidate.key().equals(key))
            .findFirst()
            .orElseThrow(() -> new IllegalArgumentException("Unknown registry " + key.location()));
        this.namespace = namespace;
    }

    public static <R> DeferredRegister<R> create(ResourceKey<? extends Registry<R>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends R> DeferredHolder<R, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // Entries added after the RegisterEvent has fired are never registered here; NeoForge
        // throws instead.
        if (entries.putIfAbsent(id, supplier) != null) {
            throw new IllegalArgumentException("Duplicate registration " + name);
        }
        return new DeferredHolder<>(registry, id);
    }

    public void register(IEventBus bus) {
        // A second call adds a second listener, so the entries would be registered twice; NeoForge
        // throws when a register is given another bus.
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistry() == registry) {
            entries.forEach((id, supplier) -> Registry.register(registry, id, supplier.get()));
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }
    }
}
