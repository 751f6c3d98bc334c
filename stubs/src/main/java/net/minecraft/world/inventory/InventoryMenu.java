// Stand-in for Minecraft: the player's own inventory menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new CraftingContainer(2, 2);

    public InventoryMenu() {
        super(null, 0);
    }

    public CraftingContainer getCraftSlots() { return craftSlots; }

    /**
     * Shift-click moves nothing here; Minecraft's menu moves the stack.
     */
    @Override public ItemStack quickMoveStack(Player p, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player p) { return true; }
}
