// Stand-in for Minecraft: the item form of a block; places it when used on a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override public InteractionResult useOn(UseOnContext ctx) {
        Level l = ctx.getLevel();
        BlockPos pos = l.getBlockState(ctx.getClickedPos()).canBeReplaced() ? ctx.getClickedPos() : ctx.getClickedPos().relative(ctx.getClickedFace());
        if (!l.getBlockState(pos).canBeReplaced() || !l.isInWorldBounds(pos)) return InteractionResult.FAIL;
        if (!l.isClientSide) {
            // This stub always places the block's default state, with no collision or survival
            // check and no sound, while Minecraft's BlockItem places the state the block picks for
            // the placement.
            l.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
            if (ctx.getPlayer() != null) ctx.getItemInHand().consume(1, ctx.getPlayer());
        }
        return InteractionResult.sidedSuccess(l.isClientSide);
    }
}
