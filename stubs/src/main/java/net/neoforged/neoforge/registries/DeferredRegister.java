// Stand-in for NeoForge: entries a mod declares early and registers when the registry event fires on its bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entradas = new LinkedHashMap<>();
    private boolean enBus;

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    /**
     * Keeps accepting names after the registry event, where NeoForge throws IllegalStateException
     * once it has seen that event.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        ResourceKey<T> k = ResourceKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(namespace, name));
        DeferredHolder<T, I> h = DeferredHolder.create(k);
        if (entradas.putIfAbsent(h, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return h;
    }

    /** Se engancha al bus del mod: registra sus entradas cuando se dispara el evento de su registro. */
    public void register(IEventBus bus) {
        if (enBus) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        enBus = true;
        bus.addListener(RegisterEvent.class, this::alRegistrar);
    }

    @SuppressWarnings("unchecked")
    private void alRegistrar(RegisterEvent e) {
        if (e.getRegistryKey() != registryKey) return;
        Registry<T> r = (Registry<T>) e.getRegistry();
        entradas.forEach((h, sup) -> Registry.register(r, h.getKey().location(), sup.get()));
    }
}
