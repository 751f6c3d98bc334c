// Stand-in for Minecraft: a map of data components to their values.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DataComponentMap {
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

    public Map<DataComponentType<?>, Object> asMap() { return valores; }
}
