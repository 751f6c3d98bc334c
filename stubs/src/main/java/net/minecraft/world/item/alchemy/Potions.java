// Stand-in for Minecraft: a few potion types.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Holder<Potion> HEALING = crear("healing");
    public static final Holder<Potion> STRONG_HEALING = crear("strong_healing");
    public static final Holder<Potion> SWIFTNESS = crear("swiftness");
    public static final Holder<Potion> LONG_SWIFTNESS = crear("long_swiftness");
    public static final Holder<Potion> FIRE_RESISTANCE = crear("fire_resistance");

    private Potions() {
    }

    private static Holder<Potion> crear(String id) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(id), new Potion());
    }
}
