// Stand-in for Minecraft: a registry of named values.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    ResourceLocation getKey(T value);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    Set<ResourceLocation> keySet();

    default boolean containsKey(ResourceLocation id) { return keySet().contains(id); }

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> getHolder(id).<DataResult<T>>map(h -> DataResult.success(h.value()))
                .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)), this::getKey);
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)),
                h -> h.unwrapKey().orElseThrow().location());
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.withDefaultNamespace(id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((WritableRegistry<V>) registry).register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return ((WritableRegistry<T>) registry).register(ResourceKey.create(registry.key(), id), value);
    }
}
