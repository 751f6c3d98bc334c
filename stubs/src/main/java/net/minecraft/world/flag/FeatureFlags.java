// Stand-in for Minecraft: the feature flags (only vanilla is on in the stand-in worlds).
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlag VANILLA = new FeatureFlag("vanilla", 0);
    public static final FeatureFlag TRADE_REBALANCE = new FeatureFlag("trade_rebalance", 2);
    public static final FeatureFlagSet VANILLA_SET = FeatureFlagSet.of(VANILLA);
    public static final FeatureFlagSet DEFAULT_FLAGS = VANILLA_SET;

    private FeatureFlags() {
    }
}
