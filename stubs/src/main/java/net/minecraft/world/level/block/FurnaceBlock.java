// Stand-in for Minecraft: a furnace (facing, with a block entity).
package net.minecraft.world.level.block;

/**
 * No lit state here, unlike Minecraft's furnace.
 */
public class FurnaceBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public FurnaceBlock(Properties p) {
        super(p);
    }
}
