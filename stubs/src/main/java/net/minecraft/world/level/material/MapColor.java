// Stand-in for Minecraft: the colour of a block on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor WOOD = new MapColor(0x8F7748);
    public static final MapColor STONE = new MapColor(0x707070);
    public final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
