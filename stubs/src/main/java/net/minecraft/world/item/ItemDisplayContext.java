// Stand-in for Minecraft: where an item is being drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * This lists fewer contexts than Minecraft.
     */
    FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND
}
