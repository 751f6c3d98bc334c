// Stand-in for Minecraft: a block with a plain block entity (campfires, enchanting tables).
package net.minecraft.world.level.block;

public class BaseEntityBlock extends Block implements EntityBlock {
    public BaseEntityBlock(Properties p) {
        super(p);
    }
}
