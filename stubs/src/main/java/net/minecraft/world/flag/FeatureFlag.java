// Stand-in for Minecraft: one experimental feature flag.
package net.minecraft.world.flag;

public record FeatureFlag(String name, int bit) {
}
