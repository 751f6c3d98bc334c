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

    public long toLong() { return asLong(x, z); }

    public int getMinBlockX() { return x << 4; }

    public int getMinBlockZ() { return z << 4; }

    public BlockPos getMiddleBlockPosition(int y) { return new BlockPos((x << 4) + 8, y, (z << 4) + 8); }

    public int getChessboardDistance(ChunkPos o) { return Math.max(Math.abs(x - o.x), Math.abs(z - o.z)); }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.x == x && c.z == z; }

    @Override public int hashCode() { return Long.hashCode(toLong()); }

    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
