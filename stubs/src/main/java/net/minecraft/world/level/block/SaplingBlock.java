// Stand-in for Minecraft: a sapling; bone meal advances its stage, then grows its tree.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public class SaplingBlock extends Block implements BonemealableBlock {
    public static final IntegerProperty STAGE = BlockStateProperties.STAGE;
    private final ResourceKey<ConfiguredFeature<?, ?>> arbol;

    public SaplingBlock(ResourceKey<ConfiguredFeature<?, ?>> arbol, Properties p) {
        super(p);
        this.arbol = arbol;
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(STAGE); }

    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return true; }

    @Override public void performBonemeal(ServerLevel level, RandomSource r, BlockPos pos, BlockState state) {
        if (state.getValue(STAGE) == 0) {
            level.setBlock(pos, state.setValue(STAGE, 1), UPDATE_CLIENTS);
            return;
        }
        // Grows the one fixed feature; Minecraft's tree grower can also pick alternatives, such as
        // a two-by-two giant tree.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_CLIENTS);
        ConfiguredFeature<?, ?> f = BuiltInRegistries.CONFIGURED_FEATURE.get(arbol);
        if (f == null || !f.place(level, level.getChunkSource().getGenerator(), r, pos)) level.setBlock(pos, state, UPDATE_CLIENTS);
    }
}
