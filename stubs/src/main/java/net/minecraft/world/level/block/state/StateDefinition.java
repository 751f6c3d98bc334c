// Stand-in for Minecraft: every combination of a block's property values, one state each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableList;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final ImmutableList<S> estados;

    private StateDefinition(ImmutableList<S> estados) {
        this.estados = estados;
    }

    public ImmutableList<S> getPossibleStates() { return estados; }

    public S any() { return estados.get(0); }

    public static final class Builder<O, S> {
        private final O owner;
        /**
         * Properties keep insertion order here; Minecraft sorts them by name.
         */
        private final List<Property<?>> propiedades = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Adds without checks; Minecraft rejects a duplicate or invalid property name and a
         * property with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... ps) {
            propiedades.addAll(List.of(ps));
            return this;
        }

        /** Crea los estados: uno por combinación, con su tabla de vecinos para setValue. */
        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() {
            List<Map<Property<?>, Comparable<?>>> combinaciones = new ArrayList<>();
            combinaciones.add(new LinkedHashMap<>());
            for (Property<?> p : propiedades) {
                List<Map<Property<?>, Comparable<?>>> nuevas = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> c : combinaciones) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                        m.put(p, v);
                        nuevas.add(m);
                    }
                }
                combinaciones = nuevas;
            }
            Map<Map<Property<?>, Comparable<?>>, BlockState> tabla = new LinkedHashMap<>();
            for (Map<Property<?>, Comparable<?>> c : combinaciones) tabla.put(c, new BlockState((Block) owner, c, tabla));
            return new StateDefinition<>((ImmutableList<S>) ImmutableList.copyOf(tabla.values()));
        }
    }
}
