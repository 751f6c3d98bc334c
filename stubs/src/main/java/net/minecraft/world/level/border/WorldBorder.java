// Stand-in for Minecraft: the square world border (30 million blocks from the centre, 0, 0).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/**
 * Fixed size and centre; Minecraft's border can be moved and resized.
 */
public class WorldBorder {
    private static final double MITAD = 5.9999968E7 / 2;

    public double getMinX() { return -MITAD; }

    public double getMaxX() { return MITAD; }

    public double getMinZ() { return -MITAD; }

    public double getMaxZ() { return MITAD; }

    public boolean isWithinBounds(BlockPos p) {
        return p.getX() + 1 > getMinX() && p.getX() < getMaxX() && p.getZ() + 1 > getMinZ() && p.getZ() < getMaxZ();
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.max(getMinX(), Math.min(getMaxX() - 1, x)), y, Math.max(getMinZ(), Math.min(getMaxZ() - 1, z)));
    }
}
