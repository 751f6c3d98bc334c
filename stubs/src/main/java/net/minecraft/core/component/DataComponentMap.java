// Stand-in for Minecraft: a map of data components to their values.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());
    private final Map<DataComponentType<?>, Object> valores;

    public DataComponentMap(Map<DataComponentType<?>, Object> valores) {
        this.valores = Collections.unmodifiableMap(new LinkedHashMap<>(valores));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) valores.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) {
        T v = get(type);
        return v != null ? v : def;
    }

    public boolean has(DataComponentType<?> type) { return valores.containsKey(type); }

    public Set<DataComponentType<?>> keySet() { return valores.keySet(); }

    public Map<DataComponentType<?>, Object> asMap() { return valores; }

    public int size() { return valores.size(); }

    @Override public boolean equals(Object o) { return o instanceof DataComponentMap m && m.valores.equals(valores); }

    @Override public int hashCode() { return valores.hashCode(); }
}
