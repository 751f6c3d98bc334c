// Stand-in for Minecraft: a flat world generator (layers by height), its biomes and its structure grid.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * A fixed layer stack; in Minecraft this class is abstract, with noise-based subclasses.
 */
public class ChunkGenerator {
    private final ResourceKey<Level> dimension;
    private final int minY;
    private final BlockState[] capas;

    /** Capas desde {@code minY}: cada par (bloque, cuántas); el resto es aire. */
    public ChunkGenerator(ResourceKey<Level> dimension, int minY, Object... capas) {
        this.dimension = dimension;
        this.minY = minY;
        int total = 0;
        for (int i = 1; i < capas.length; i += 2) total += (Integer) capas[i];
        this.capas = new BlockState[total];
        int y = 0;
        for (int i = 0; i < capas.length; i += 2) {
            for (int k = 0; k < (Integer) capas[i + 1]; k++) this.capas[y++] = ((net.minecraft.world.level.block.Block) capas[i]).defaultBlockState();
        }
    }

    /** Overworld: lecho de roca, pizarra profunda, piedra, tierra y césped; la superficie queda en y = 64. */
    public static ChunkGenerator overworld() {
        return new ChunkGenerator(Level.OVERWORLD, -64, Blocks.BEDROCK, 1, Blocks.DEEPSLATE, 63, Blocks.STONE, 60, Blocks.DIRT, 3, Blocks.GRASS_BLOCK, 1);
    }

    /** Nether: suelo de netherrack hasta y = 63 y techo de netherrack y roca madre en 124-127. */
    public static ChunkGenerator nether() {
        return new ChunkGenerator(Level.NETHER, 0, Blocks.BEDROCK, 1, Blocks.NETHERRACK, 63, Blocks.AIR, 60,
                Blocks.NETHERRACK, 3, Blocks.BEDROCK, 1);
    }

    /** End: una losa de piedra del End de y = 40 a 59. */
    public static ChunkGenerator end() {
        return new ChunkGenerator(Level.END, 0, Blocks.AIR, 40, Blocks.END_STONE, 20);
    }

    public BlockState estadoBase(int y) {
        int i = y - minY;
        return i >= 0 && i < capas.length ? capas[i] : Blocks.AIR.defaultBlockState();
    }

    public Holder<Biome> bioma(int x, int z) {
        ResourceKey<Biome> k;
        if (dimension == Level.NETHER) {
            k = Biomes.NETHER_WASTES;
        } else if (dimension == Level.END) {
            k = (long) x * x + (long) z * z < 1024L * 1024L ? Biomes.THE_END : Biomes.END_HIGHLANDS;
        } else {
            k = Biomes.PLAINS;
        }
        return BuiltInRegistries.BIOME.getHolderOrThrow(k);
    }

    /** La estructura del conjunto más cercana, hasta {@code radio} casillas de su rejilla; null si no hay en esta dimensión. */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> set, BlockPos pos,
                                                                     int radio, boolean skipKnown) {
        // skipKnown is ignored; when it is true, Minecraft skips structures that were already
        // found.
        Pair<BlockPos, Holder<Structure>> mejor = null;
        double mejorD = Double.MAX_VALUE;
        for (Holder<Structure> h : set) {
            Structure s = h.value();
            if (s.dimension() != level.dimension()) continue;
            int gx = Math.floorDiv(pos.getX() >> 4, s.separacion()), gz = Math.floorDiv(pos.getZ() >> 4, s.separacion());
            for (int dx = -radio; dx <= radio; dx++) {
                for (int dz = -radio; dz <= radio; dz++) {
                    ChunkPos c = s.enCasilla(gx + dx, gz + dz);
                    BlockPos p = c.getMiddleBlockPosition(64);
                    double d = p.distSqr(new BlockPos(pos.getX(), 64, pos.getZ()));
                    if (d < mejorD) {
                        mejorD = d;
                        mejor = Pair.of(p, h);
                    }
                }
            }
        }
        return mejor;
    }
}
