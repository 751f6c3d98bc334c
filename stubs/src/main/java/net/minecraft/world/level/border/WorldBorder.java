// Stand-in for Minecraft: the square world border (30 million blocks from the centre, 0, 0).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centroX;
    private double centroZ;
    private double tamano = 5.9999968E7;

    public double getMinX() { return centroX - tamano / 2; }

    public double getMaxX() { return centroX + tamano / 2; }

    public double getMinZ() { return centroZ - tamano / 2; }

    public double getMaxZ() { return centroZ + tamano / 2; }

    public boolean isWithinBounds(BlockPos p) {
        return p.getX() + 1 > getMinX() && p.getX() < getMaxX() && p.getZ() + 1 > getMinZ() && p.getZ() < getMaxZ();
    }

    public BlockPos clampToBounds(double x, double y, double z) {
        return BlockPos.containing(Math.max(getMinX(), Math.min(getMaxX() - 1, x)), y, Math.max(getMinZ(), Math.min(getMaxZ() - 1, z)));
    }
}
