// Stand-in for Minecraft: a potion type.
package net.minecraft.world.item.alchemy;

/**
 * It holds no effects, unlike Minecraft's.
 */
public class Potion {
}
