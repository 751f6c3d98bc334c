// Stand-in for Minecraft: an entity's synced values (one process here, so just a table).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> SIGUIENTE = new HashMap<>();
    private final Map<Integer, Object> valores;

    private SynchedEntityData(Map<Integer, Object> valores) {
        this.valores = valores;
    }

    /** Un id nuevo para esa clase, después de los de sus superclases. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        int base = 0;
        for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
            if (SIGUIENTE.containsKey(c)) {
                base = SIGUIENTE.get(c);
                break;
            }
        }
        // This stub puts no upper bound on ids. Minecraft rejects an id above its fixed maximum.
        int id = Math.max(base, SIGUIENTE.getOrDefault(clazz, 0));
        SIGUIENTE.put(clazz, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> a) {
        if (!valores.containsKey(a.id())) throw new IllegalArgumentException("Data value id not defined: " + a.id());
        return (T) valores.get(a.id());
    }

    public <T> void set(EntityDataAccessor<T> a, T v) {
        if (!valores.containsKey(a.id())) throw new IllegalArgumentException("Data value id not defined: " + a.id());
        valores.put(a.id(), v);
    }

    public static class Builder {
        private final Map<Integer, Object> valores = new HashMap<>();

        public Builder(SyncedDataHolder owner) {
        }

        public <T> Builder define(EntityDataAccessor<T> a, T v) {
            if (valores.containsKey(a.id())) throw new IllegalArgumentException("Duplicate id value for " + a.id() + "!");
            valores.put(a.id(), v);
            return this;
        }

        /**
         * This stub builds even when ids in the range were never defined. Minecraft's builder
         * throws for such a gap.
         */
        public SynchedEntityData build() { return new SynchedEntityData(valores); }
    }
}
