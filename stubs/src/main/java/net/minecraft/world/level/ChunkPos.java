// Stand-in for Minecraft: the position of a chunk (16x16 columns).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos p) {
        this(p.getX() >> 4, p.getZ() >> 4);
    }

    public static long asLong(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    public BlockPos getMiddleBlockPosition(int y) { return new BlockPos((x << 4) + 8, y, (z << 4) + 8); }
}
