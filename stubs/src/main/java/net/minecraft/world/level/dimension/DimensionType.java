// Stand-in for Minecraft: the shape of a dimension (build height, ceiling).
package net.minecraft.world.level.dimension;

/**
 * Four fields only; Minecraft's dimension type has many more.
 */
public record DimensionType(boolean hasCeiling, int minY, int height, int logicalHeight) {
}
