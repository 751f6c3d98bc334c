// Stand-in for Minecraft: a fluid source block.
package net.minecraft.world.level.block;

/**
 * No level property or fluid argument here, unlike Minecraft.
 */
public class LiquidBlock extends Block {
    public LiquidBlock(Properties p) {
        super(p.liquid());
    }
}
