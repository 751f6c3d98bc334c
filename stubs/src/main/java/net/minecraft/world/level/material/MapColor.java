// Stand-in for Minecraft: the colour of a block on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor WOOD = new MapColor(0x8F7748);
    /**
     * The colour is dropped here; Minecraft's MapColor keeps it.
     */
    private MapColor(int col) {
    }
}
