// Stand-in for Minecraft: a chunk's blocks (sections are stored once something is set; else the generator's layers).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkGenerator generador;
    private final int minY;
    private final BlockState[][] secciones;

    public LevelChunk(ChunkPos pos, ChunkGenerator generador, int minY, int alto) {
        this.generador = generador;
        this.minY = minY;
        this.secciones = new BlockState[(alto + 15) >> 4][];
    }

    private static int indice(int x, int y, int z) { return (y & 15) << 8 | (z & 15) << 4 | (x & 15); }

    public BlockState getBlockState(int x, int y, int z) {
        int s = (y - minY) >> 4;
        if (s < 0 || s >= secciones.length) return generador.estadoBase(y);
        BlockState[] sec = secciones[s];
        return sec == null ? generador.estadoBase(y) : sec[indice(x, y - minY, z)];
    }

    /**
     * Only stores the state; Minecraft's also updates heightmaps, lighting and block entities and
     * returns the old state.
     */
    public void setBlockState(int x, int y, int z, BlockState state) {
        int s = (y - minY) >> 4;
        if (s < 0 || s >= secciones.length) return;
        if (secciones[s] == null) {
            BlockState[] sec = new BlockState[4096];
            for (int i = 0; i < 4096; i++) sec[i] = generador.estadoBase(minY + (s << 4) + (i >> 8));
            secciones[s] = sec;
        }
        secciones[s][indice(x, y - minY, z)] = state;
    }
}
