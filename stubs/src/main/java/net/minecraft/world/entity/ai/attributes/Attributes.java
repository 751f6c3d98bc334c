// Stand-in for Minecraft: the attributes used here.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = crear("generic.max_health", 20);
    public static final Holder<Attribute> MOVEMENT_SPEED = crear("generic.movement_speed", 0.7);
    public static final Holder<Attribute> FOLLOW_RANGE = crear("generic.follow_range", 32);
    public static final Holder<Attribute> JUMP_STRENGTH = crear("generic.jump_strength", 0.42);

    private Attributes() {
    }

    private static Holder<Attribute> crear(String id, double defecto) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id), new Attribute(defecto));
    }
}
