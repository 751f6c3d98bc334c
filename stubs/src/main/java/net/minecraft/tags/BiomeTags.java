// Stand-in for Minecraft: biome tag names (their contents come from data/minecraft/tags/worldgen/biome).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_BEACH = crear("is_beach");
    public static final TagKey<Biome> IS_OCEAN = crear("is_ocean");
    public static final TagKey<Biome> IS_RIVER = crear("is_river");

    private BiomeTags() {
    }

    private static TagKey<Biome> crear(String id) {
        return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(id));
    }
}
