// Stand-in for Minecraft: a list of holders, given directly or as a named tag.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default int size() { return contents().size(); }

    default Holder<T> get(int i) { return contents().get(i); }

    default Stream<Holder<T>> stream() { return contents().stream(); }

    default boolean contains(Holder<T> h) { return contents().contains(h); }

    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    static <T> Direct<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private List<Holder<T>> contenido = new ArrayList<>();

        public Named(TagKey<T> key) {
            this.key = key;
        }

        public TagKey<T> key() { return key; }

        void bind(List<Holder<T>> holders) { contenido = List.copyOf(holders); }

        @Override public List<Holder<T>> contents() { return contenido; }
    }
}
