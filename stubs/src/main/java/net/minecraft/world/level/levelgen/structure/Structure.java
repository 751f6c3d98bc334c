// Stand-in for Minecraft: a structure, placed by the stand-in on a fixed grid of its dimension.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class Structure {
    private final ResourceKey<Level> dimension;
    private final int separacion;
    private final int desplazamiento;

    public Structure(ResourceKey<Level> dimension, int separacion, int desplazamiento) {
        this.dimension = dimension;
        this.separacion = separacion;
        this.desplazamiento = desplazamiento;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public int separacion() { return separacion; }

    /** El chunk de la estructura en la casilla (gx, gz) de su rejilla. */
    public ChunkPos enCasilla(int gx, int gz) {
        return new ChunkPos(gx * separacion + desplazamiento, gz * separacion + desplazamiento);
    }
}
