// Stand-in for Minecraft: a biome (only its identity matters here).
package net.minecraft.world.level.biome;

public class Biome {
}
