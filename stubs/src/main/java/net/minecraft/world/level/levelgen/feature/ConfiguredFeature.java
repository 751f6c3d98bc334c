// Stand-in for Minecraft: a placeable feature; the stand-in's trees are a log column with a crown.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Holds trunk, crown and height values and always builds one simple tree; Minecraft's is a record
 * of a feature and its configuration, and placement depends on those.
 */
public final class ConfiguredFeature<FC, F> {
    private final Block tronco;
    private final Block copa;
    private final int altoMin;
    private final int altoExtra;

    public ConfiguredFeature(Block tronco, Block copa, int altoMin, int altoExtra) {
        this.tronco = tronco;
        this.copa = copa;
        this.altoMin = altoMin;
        this.altoExtra = altoExtra;
    }

    /** Planta el árbol con la base en {@code pos}; false si no cabe. */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource r, BlockPos pos) {
        int alto = altoMin + r.nextInt(altoExtra + 1);
        if (pos.getY() + alto + 1 >= level.getMaxBuildHeight()) return false;
        for (int dy = 0; dy <= alto + 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if ((dy < alto - 2 && (dx != 0 || dz != 0))) continue;
                    if (!level.getBlockState(pos.offset(dx, dy, dz)).canBeReplaced()) return false;
                }
            }
        }
        for (int dy = alto - 2; dy <= alto + 1; dy++) {
            int radio = dy < alto ? 2 : 1;
            for (int dx = -radio; dx <= radio; dx++) {
                for (int dz = -radio; dz <= radio; dz++) {
                    if (radio == 2 && Math.abs(dx) == 2 && Math.abs(dz) == 2) continue;
                    BlockPos q = pos.offset(dx, dy, dz);
                    if (level.getBlockState(q).canBeReplaced()) level.setBlock(q, copa.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
        for (int dy = 0; dy < alto; dy++) level.setBlock(pos.above(dy), tronco.defaultBlockState(), Block.UPDATE_CLIENTS);
        if (level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)) level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
        return true;
    }
}
