// Stand-in for Minecraft: a growing plant (only its type is needed here; the stand-in registers none).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class CocoaBlock extends Block implements BonemealableBlock {
    public CocoaBlock(Properties p) {
        super(p);
    }

    /**
     * Never bonemealable here, unlike Minecraft's cocoa.
     */
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return false; }

    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
    }
}
