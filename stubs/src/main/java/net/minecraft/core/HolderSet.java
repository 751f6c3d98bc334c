// Stand-in for Minecraft: a list of holders, given directly or as a named tag.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    static <T> Direct<T> direct(List<? extends Holder<T>> holders) {
        return new Direct<>(List.copyOf(holders));
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    class Named<T> implements HolderSet<T> {
        private List<Holder<T>> contenido = new ArrayList<>();

        /**
         * The tag key is not kept, unlike the game's named set, which exposes it through key().
         */
        public Named(TagKey<T> key) {
        }

        void bind(List<Holder<T>> holders) { contenido = List.copyOf(holders); }

        @Override public List<Holder<T>> contents() { return contenido; }
    }
}
