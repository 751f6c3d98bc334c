// Stand-in for Minecraft: where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI, GROUND
}
