// Stand-in for Minecraft: the two shapes the stand-in knows.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape VACIA = new VoxelShape(true);
    private static final VoxelShape CUBO = new VoxelShape(false);

    private Shapes() {
    }

    public static VoxelShape empty() { return VACIA; }

    public static VoxelShape block() { return CUBO; }
}
