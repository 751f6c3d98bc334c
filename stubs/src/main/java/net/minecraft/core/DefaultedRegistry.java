// Stand-in for Minecraft: a registry that answers unknown keys with its default entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation porDefecto;

    public DefaultedRegistry(String porDefecto, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.porDefecto = ResourceLocation.withDefaultNamespace(porDefecto);
    }

    @Override public T get(ResourceLocation id) {
        T t = id == null ? null : super.get(id);
        return t != null ? t : super.get(porDefecto);
    }

    @Override public ResourceLocation getKey(T value) {
        ResourceLocation k = super.getKey(value);
        return k != null ? k : porDefecto;
    }
}
