// Stand-in for Minecraft: one slot of a menu, over a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() { return container.getItem(slot); }

    /**
     * Only writes the stack into the container; Minecraft's Slot.set also calls setChanged
     * afterwards, which this stub never does.
     */
    public void set(ItemStack s) { container.setItem(slot, s); }

    public boolean mayPickup(Player p) { return true; }

    public boolean mayPlace(ItemStack s) { return true; }

    public boolean isActive() { return true; }
}
