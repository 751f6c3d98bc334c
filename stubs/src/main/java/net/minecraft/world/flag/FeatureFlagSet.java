// Stand-in for Minecraft: a set of feature flags.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private final long bits;

    private FeatureFlagSet(long bits) {
        this.bits = bits;
    }

    public static FeatureFlagSet of(FeatureFlag... flags) {
        long b = 0;
        for (FeatureFlag f : flags) b |= 1L << f.bit();
        return new FeatureFlagSet(b);
    }

    public boolean contains(FeatureFlag f) { return (bits & (1L << f.bit())) != 0; }

    /**
     * No flag-universe check here; Minecraft gives false across different universes.
     */
    public boolean isSubsetOf(FeatureFlagSet o) { return (bits & ~o.bits) == 0; }
}
