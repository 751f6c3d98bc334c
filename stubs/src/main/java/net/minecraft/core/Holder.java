// Stand-in for Minecraft: a reference to a registry value (by key, or direct).
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    boolean is(TagKey<T> tag);

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }

        @Override public boolean is(TagKey<T> tag) { return false; }
    }

    /** Entrada registrada: su clave, su valor y las etiquetas que la contienen. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        final Set<TagKey<T>> etiquetas = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        @Override public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }

        /**
         * Before any tags are bound this answers false, whereas the game throws because the tags
         * are not bound yet.
         */
        @Override public boolean is(TagKey<T> tag) { return etiquetas.contains(tag); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
