// Stand-in for Minecraft: a block's shape (here only a full cube or nothing).
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final boolean vacia;

    VoxelShape(boolean vacia) {
        this.vacia = vacia;
    }

    public boolean isEmpty() { return vacia; }
}
