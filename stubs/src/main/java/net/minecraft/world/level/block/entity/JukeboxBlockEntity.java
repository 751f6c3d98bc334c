// Stand-in for Minecraft: a jukebox and the disc in it.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack disco = ItemStack.EMPTY;

    public JukeboxBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getTheItem() { return disco; }

    /**
     * Only stores the stack; Minecraft's also handles playback and marks the entity changed.
     */
    public void setTheItem(ItemStack stack) { disco = stack; }
}
