// Stand-in for Minecraft: the trades of a few vanilla professions, by level (simple emerald trades).
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;

public final class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
    /**
     * Left empty here, whereas Minecraft fills this with the trade-rebalance listings.
     */
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> EXPERIMENTAL_TRADES = new HashMap<>();

    static {
        // Only four professions get trades here; Minecraft has tables for every working
        // profession.
        TRADES.put(VillagerProfession.FARMER, niveles(
                new ItemListing[]{compra(Items.WHEAT, 20), venta(Items.WHEAT_SEEDS, 1, 8)},
                new ItemListing[]{compra(Items.SUGAR, 16)},
                new ItemListing[]{venta(Items.OAK_SAPLING, 2, 4)},
                new ItemListing[]{compra(Items.SWEET_BERRIES, 12)},
                new ItemListing[]{venta(Items.ENCHANTED_GOLDEN_APPLE, 40, 1)}));
        TRADES.put(VillagerProfession.LIBRARIAN, niveles(
                new ItemListing[]{compra(Items.PAPER, 24), venta(Items.BOOK, 2, 1)},
                new ItemListing[]{venta(Items.COMPASS, 4, 1)},
                new ItemListing[]{venta(Items.CLOCK, 5, 1)},
                new ItemListing[]{venta(Items.ENCHANTED_BOOK, 20, 1)},
                new ItemListing[]{venta(Items.NAME_TAG, 20, 1)}));
        TRADES.put(VillagerProfession.CLERIC, niveles(
                new ItemListing[]{compra(Items.BONE, 24)},
                new ItemListing[]{venta(Items.ENDER_PEARL, 5, 1)},
                new ItemListing[]{venta(Items.EXPERIENCE_BOTTLE, 3, 1)},
                new ItemListing[]{compra(Items.PHANTOM_MEMBRANE, 4)},
                new ItemListing[]{venta(Items.ENDER_EYE, 7, 1)}));
        TRADES.put(VillagerProfession.ARMORER, niveles(
                new ItemListing[]{compra(Items.GOLD_INGOT, 4)},
                new ItemListing[]{venta(Items.SHIELD, 5, 1)},
                new ItemListing[]{venta(Items.IRON_AXE, 6, 1)},
                new ItemListing[]{venta(Items.DIAMOND_HORSE_ARMOR, 30, 1)},
                new ItemListing[]{venta(Items.DIAMOND_PICKAXE, 30, 1)}));
    }

    private VillagerTrades() {
    }

    @SafeVarargs
    private static Int2ObjectMap<ItemListing[]> niveles(ItemListing[]... porNivel) {
        Int2ObjectMap<ItemListing[]> m = new Int2ObjectOpenHashMap<>();
        for (int i = 0; i < porNivel.length; i++) m.put(i + 1, porNivel[i]);
        return m;
    }

    /** El aldeano compra {@code n} del objeto por una esmeralda. */
    private static ItemListing compra(Item item, int n) {
        return (e, r) -> new MerchantOffer(new ItemStack(item, n), new ItemStack(Items.EMERALD), 16, 2);
    }

    /** El aldeano vende {@code n} del objeto por {@code precio} esmeraldas. */
    private static ItemListing venta(Item item, int precio, int n) {
        // These listings ignore the trader and random source, so each offer is fixed; Minecraft's
        // enchanted-book listing picks enchantment and price at random.
        return (e, r) -> new MerchantOffer(new ItemStack(Items.EMERALD, precio), new ItemStack(item, n), 12, 5);
    }

    @FunctionalInterface
    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }
}
