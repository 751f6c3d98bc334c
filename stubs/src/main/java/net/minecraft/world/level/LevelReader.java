// Stand-in for Minecraft: a world that can be read (heights, chunks, biomes).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int getHeight(Heightmap.Types type, int x, int z);

    boolean hasChunk(int chunkX, int chunkZ);

    Holder<Biome> getBiome(BlockPos pos);

    int getMinBuildHeight();

    int getMaxBuildHeight();
}
