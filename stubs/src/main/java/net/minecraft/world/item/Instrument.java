// Stand-in for Minecraft: a goat horn instrument.
package net.minecraft.world.item;

/**
 * It has no fields, unlike Minecraft's record.
 */
public class Instrument {
}
