// Stand-in for Minecraft: the crafting grid of the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class CraftingContainer extends SimpleContainer {
    public CraftingContainer(int w, int h) {
        super(w * h);
    }
}
