// Stand-in for Minecraft: the statistics the mod awards.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = Registry.register(BuiltInRegistries.STAT_TYPE, "used", new StatType<>());

    private Stats() {
    }
}
