// Stand-in for Minecraft: block tag names (their contents come from data/minecraft/tags/block).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BEACON_BASE_BLOCKS = crear("beacon_base_blocks");
    public static final TagKey<Block> COAL_ORES = crear("coal_ores");
    public static final TagKey<Block> COPPER_ORES = crear("copper_ores");
    public static final TagKey<Block> DIAMOND_ORES = crear("diamond_ores");
    public static final TagKey<Block> DIRT = crear("dirt");
    public static final TagKey<Block> EMERALD_ORES = crear("emerald_ores");
    public static final TagKey<Block> GOLD_ORES = crear("gold_ores");
    public static final TagKey<Block> IRON_ORES = crear("iron_ores");
    public static final TagKey<Block> LAPIS_ORES = crear("lapis_ores");
    public static final TagKey<Block> REDSTONE_ORES = crear("redstone_ores");
    public static final TagKey<Block> LEAVES = crear("leaves");

    private BlockTags() {
    }

    private static TagKey<Block> crear(String id) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(id));
    }
}
