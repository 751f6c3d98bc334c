// Stand-in for Minecraft: the biomes of the stand-in worlds.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = crear("plains");
    public static final ResourceKey<Biome> NETHER_WASTES = crear("nether_wastes");
    public static final ResourceKey<Biome> THE_END = crear("the_end");
    public static final ResourceKey<Biome> END_HIGHLANDS = crear("end_highlands");
    public static final ResourceKey<Biome> END_MIDLANDS = crear("end_midlands");

    private Biomes() {
    }

    /**
     * This registers an empty Biome in the built-in registry, whereas the game's biomes come from
     * data.
     */
    private static ResourceKey<Biome> crear(String id) {
        ResourceKey<Biome> k = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id));
        Registry.register(BuiltInRegistries.BIOME, k.location(), new Biome());
        return k;
    }
}
