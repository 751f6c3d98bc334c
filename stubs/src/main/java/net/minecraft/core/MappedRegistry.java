// Stand-in for Minecraft: a registry kept in maps, with its tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> porId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> porValor = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> porNumero = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> etiquetas = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * No frozen state is kept, so entries can be added at any time, whereas the game rejects
     * registration once a registry is frozen.
     */
    @Override public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (porId.containsKey(k.location())) throw new IllegalStateException("Duplicate registration " + k);
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        porId.put(k.location(), ref);
        porValor.put(value, ref);
        porNumero.add(ref);
        return ref;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> r = porId.get(id);
        return r == null ? null : r.value();
    }

    public T get(ResourceKey<T> k) { return k == null ? null : get(k.location()); }

    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> r = porValor.get(value);
        return r == null ? null : r.key().location();
    }

    public int getId(T value) { return porNumero.indexOf(porValor.get(value)); }

    public T byId(int id) { return id >= 0 && id < porNumero.size() ? porNumero.get(id).value() : null; }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return getHolder(k.location()); }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(porId.get(id)); }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> r = porValor.get(value);
        return r != null ? r : Holder.direct(value);
    }

    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(etiquetas.get(tag)); }

    public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return etiquetas.computeIfAbsent(tag, HolderSet.Named::new); }

    /** Liga el contenido de las etiquetas (al cargar los datos). */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> contenido) {
        porId.values().forEach(r -> r.etiquetas.clear());
        contenido.forEach((tag, lista) -> {
            getOrCreateTag(tag).bind(lista);
            for (Holder<T> h : lista) if (h instanceof Holder.Reference<T> r) r.etiquetas.add(tag);
        });
    }

    @Override public Set<ResourceLocation> keySet() { return porId.keySet(); }

    public Stream<Holder.Reference<T>> holders() { return porNumero.stream(); }

    @Override public Iterator<T> iterator() { return porNumero.stream().map(Holder.Reference::value).iterator(); }
}
