// Stand-in for Minecraft: the jukebox block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Has no HAS_RECORD state property in this stub, unlike Minecraft's jukebox.
 */
public class JukeboxBlock extends Block implements EntityBlock {
    public JukeboxBlock(Properties p) {
        super(p);
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new JukeboxBlockEntity(pos, state); }
}
