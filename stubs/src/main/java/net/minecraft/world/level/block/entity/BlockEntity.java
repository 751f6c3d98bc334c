// Stand-in for Minecraft: the extra data kept by some blocks.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    /**
     * Position and state are dropped here; Minecraft keeps both.
     */
    public BlockEntity(BlockPos pos, BlockState state) {
    }
}
