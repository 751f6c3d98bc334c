// Stand-in for Minecraft: the attribute suppliers of the living entity types.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> TABLA = new HashMap<>();

    private DefaultAttributes() {
    }

    public static void put(EntityType<?> type, AttributeSupplier s) { TABLA.put(type, s); }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier s = TABLA.get(type);
        if (s == null) throw new IllegalStateException("Entity type " + type + " has no attributes");
        return s;
    }

    public static boolean hasSupplier(EntityType<?> type) { return TABLA.containsKey(type); }
}
