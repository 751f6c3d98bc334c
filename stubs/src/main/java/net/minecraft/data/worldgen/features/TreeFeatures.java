// Stand-in for Minecraft: the tree features (keys, and here the trees themselves).
package net.minecraft.data.worldgen.features;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> OAK = crear("oak", Blocks.OAK_LOG, Blocks.OAK_LEAVES, 4, 2);
    public static final ResourceKey<ConfiguredFeature<?, ?>> BIRCH = crear("birch", Blocks.BIRCH_LOG, Blocks.BIRCH_LEAVES, 5, 2);
    public static final ResourceKey<ConfiguredFeature<?, ?>> SPRUCE = crear("spruce", Blocks.SPRUCE_LOG, Blocks.SPRUCE_LEAVES, 6, 3);
    public static final ResourceKey<ConfiguredFeature<?, ?>> FANCY_OAK = crear("fancy_oak", Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6, 3);
    public static final ResourceKey<ConfiguredFeature<?, ?>> CHERRY = crear("cherry", Blocks.CHERRY_LOG, Blocks.CHERRY_LEAVES, 5, 2);
    public static final ResourceKey<ConfiguredFeature<?, ?>> JUNGLE_TREE_NO_VINE = crear("jungle_tree_no_vine", Blocks.JUNGLE_LOG, Blocks.JUNGLE_LEAVES, 5, 3);
    public static final ResourceKey<ConfiguredFeature<?, ?>> ACACIA = crear("acacia", Blocks.ACACIA_LOG, Blocks.ACACIA_LEAVES, 5, 2);
    public static final ResourceKey<ConfiguredFeature<?, ?>> DARK_OAK = crear("dark_oak", Blocks.DARK_OAK_LOG, Blocks.DARK_OAK_LEAVES, 6, 2);
    public static final ResourceKey<ConfiguredFeature<?, ?>> CRIMSON_FUNGUS_PLANTED = crear("crimson_fungus_planted", Blocks.CRIMSON_STEM, Blocks.NETHER_WART_BLOCK, 4, 3);
    public static final ResourceKey<ConfiguredFeature<?, ?>> WARPED_FUNGUS_PLANTED = crear("warped_fungus_planted", Blocks.WARPED_STEM, Blocks.WARPED_WART_BLOCK, 4, 3);

    private TreeFeatures() {
    }

    private static ResourceKey<ConfiguredFeature<?, ?>> crear(String id, Block tronco, Block copa, int alto, int extra) {
        ResourceKey<ConfiguredFeature<?, ?>> k = ResourceKey.create(Registries.CONFIGURED_FEATURE, ResourceLocation.withDefaultNamespace(id));
        // In the game, TreeFeatures only holds keys and configured features sit in a data-driven
        // worldgen registry that is filled at bootstrap. Here, loading the class registers each
        // tree in a built-in registry, built from a log block, a leaves block and two numbers.
        Registry.register(BuiltInRegistries.CONFIGURED_FEATURE, k.location(), new ConfiguredFeature<>(tronco, copa, alto, extra));
        return k;
    }
}
