// Stand-in for Minecraft: using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private final Level level;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Player getPlayer() { return player; }

    /**
     * The hand is read anew on each call here, whereas the game keeps the stack taken when the
     * context was built.
     */
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }

    public Level getLevel() { return level; }

    public BlockPos getClickedPos() { return pos; }

    public Direction getClickedFace() { return face; }
}
