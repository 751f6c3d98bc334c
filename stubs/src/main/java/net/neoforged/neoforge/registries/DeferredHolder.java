// Stand-in for NeoForge: a holder for a registry entry that exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /**
     * Looks the entry up anew on each call, where NeoForge binds the holder once and keeps it.
     */
    private Holder.Reference<R> referencia() {
        Registry<R> r = BuiltInRegistries.porClave(ResourceKey.createRegistryKey(key.registry()));
        Holder.Reference<R> h = r == null ? null : r.getHolder(key).orElse(null);
        if (h == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return h;
    }

    @SuppressWarnings("unchecked")
    @Override public T get() { return (T) referencia().value(); }

    @Override public R value() { return get(); }

    public ResourceKey<R> getKey() { return key; }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override public boolean is(TagKey<R> tag) { return referencia().is(tag); }
}
