// Stand-in for Minecraft: an enchantment (data-driven in the game; here a few are defined by the host).
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private final Component description;
    private final TagKey<Item> supportedItems;
    private final int weight;
    private final int maxLevel;

    public Enchantment(Component description, TagKey<Item> supportedItems, int weight, int maxLevel) {
        this.description = description;
        this.supportedItems = supportedItems;
        this.weight = weight;
        this.maxLevel = maxLevel;
    }

    public int getWeight() { return weight; }

    public int getMaxLevel() { return maxLevel; }

    /**
     * Same costs for all here (level 3: 21 to 71); Minecraft's come from each definition.
     */
    public int getMinCost(int level) { return 1 + (level - 1) * 10; }

    public int getMaxCost(int level) { return getMinCost(level) + 50; }

    public boolean canEnchant(ItemStack stack) { return stack.is(supportedItems); }

    /** El nombre con su nivel en romanos ("Eficiencia III"); sin nivel si el máximo es 1. */
    public static Component getFullname(Holder<Enchantment> e, int level) {
        MutableComponent c = e.value().description.copy().withStyle(ChatFormatting.GRAY);
        if (level != 1 || e.value().maxLevel != 1) {
            c.append(" ").append(Component.translatable("enchantment.level." + level));
        }
        return c;
    }
}
