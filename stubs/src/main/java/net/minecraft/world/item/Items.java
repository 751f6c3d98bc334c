// Stand-in for Minecraft: the vanilla items the mod and the stand-in world use (every stand-in block gets its item).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = registrar("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    /**
     * A plain item here, so using it places nothing, while Minecraft's anvil item places the anvil
     * block.
     */
    public static final Item ANVIL = simple("anvil");
    public static final Item BONE = simple("bone");
    public static final Item BOOK = registrar("book", new Item(new Item.Properties()) {
        @Override public boolean isEnchantable(ItemStack s) { return s.getCount() == 1; }
    });
    public static final Item CLOCK = simple("clock");
    public static final Item COMPASS = simple("compass");
    public static final Item CRIMSON_NYLIUM = bloque(Blocks.CRIMSON_NYLIUM);
    public static final Item CRYING_OBSIDIAN = bloque(Blocks.CRYING_OBSIDIAN);
    public static final Item DIAMOND = simple("diamond");
    public static final Item DIAMOND_HORSE_ARMOR = registrar("diamond_horse_armor", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DIAMOND_ORE = bloque(Blocks.DIAMOND_ORE);
    public static final Item DIAMOND_PICKAXE = registrar("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    public static final Item DRAGON_HEAD = registrar("dragon_head", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item ECHO_SHARD = simple("echo_shard");
    public static final Item ELYTRA = registrar("elytra", new Item(new Item.Properties().durability(432).rarity(Rarity.EPIC)));
    public static final Item EMERALD = simple("emerald");
    public static final Item EMERALD_BLOCK = bloque(Blocks.EMERALD_BLOCK);
    public static final Item ENCHANTED_BOOK = registrar("enchanted_book", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)) {
        @Override public boolean isFoil(ItemStack s) { return true; }
    });
    public static final Item ENCHANTED_GOLDEN_APPLE = registrar("enchanted_golden_apple",
            new Item(new Item.Properties().rarity(Rarity.EPIC).component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
    public static final Item ENCHANTING_TABLE = bloque(Blocks.ENCHANTING_TABLE);
    public static final Item ENDER_EYE = simple("ender_eye");
    public static final Item ENDER_PEARL = registrar("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item EXPERIENCE_BOTTLE = registrar("experience_bottle", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item FIREWORK_ROCKET = simple("firework_rocket");
    public static final Item GOLD_INGOT = simple("gold_ingot");
    public static final Item GRASS_BLOCK = bloque(Blocks.GRASS_BLOCK);
    public static final Item IRON_AXE = registrar("iron_axe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_BLOCK = bloque(Blocks.IRON_BLOCK);
    public static final Item JUKEBOX = bloque(Blocks.JUKEBOX);
    public static final Item LODESTONE = bloque(Blocks.LODESTONE);
    public static final Item MAGMA_CREAM = simple("magma_cream");
    public static final Item MUSIC_DISC_BLOCKS = disco("blocks");
    public static final Item MUSIC_DISC_CAT = disco("cat");
    public static final Item MUSIC_DISC_CHIRP = disco("chirp");
    public static final Item MUSIC_DISC_CREATOR = disco("creator");
    public static final Item MUSIC_DISC_CREATOR_MUSIC_BOX = disco("creator_music_box");
    public static final Item MUSIC_DISC_FAR = disco("far");
    public static final Item MUSIC_DISC_MALL = disco("mall");
    public static final Item MUSIC_DISC_OTHERSIDE = disco("otherside");
    public static final Item MUSIC_DISC_PIGSTEP = disco("pigstep");
    public static final Item MUSIC_DISC_PRECIPICE = disco("precipice");
    public static final Item MUSIC_DISC_RELIC = disco("relic");
    public static final Item MUSIC_DISC_STAL = disco("stal");
    public static final Item MUSIC_DISC_STRAD = disco("strad");
    public static final Item MUSIC_DISC_WAIT = disco("wait");
    public static final Item NAME_TAG = simple("name_tag");
    public static final Item OAK_DOOR = bloque(Blocks.OAK_DOOR);
    public static final Item OAK_SAPLING = bloque(Blocks.OAK_SAPLING);
    public static final Item PAPER = simple("paper");
    public static final Item PHANTOM_MEMBRANE = simple("phantom_membrane");
    public static final Item PLAYER_HEAD = registrar("player_head", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final Item PUFFERFISH = simple("pufferfish");
    public static final Item RECOVERY_COMPASS = simple("recovery_compass");
    public static final Item RED_BED = registrar("red_bed", new BlockItem(Blocks.RED_BED, new Item.Properties().stacksTo(1)));
    public static final Item SADDLE = registrar("saddle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SHIELD = registrar("shield", new Item(new Item.Properties().durability(336)));
    /**
     * A plain item with no block, unlike Minecraft's structure block item, which places the block
     * for operators.
     */
    public static final Item STRUCTURE_BLOCK = registrar("structure_block", new Item(new Item.Properties().rarity(Rarity.EPIC)));
    public static final Item SUGAR = simple("sugar");
    /**
     * Places the bush but carries no food data, while Minecraft's sweet berries can also be eaten.
     */
    public static final Item SWEET_BERRIES = registrar("sweet_berries", new BlockItem(Blocks.SWEET_BERRY_BUSH, new Item.Properties()));
    public static final Item TNT = bloque(Blocks.TNT);
    public static final Item TOTEM_OF_UNDYING = registrar("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item TRIDENT = registrar("trident", new Item(new Item.Properties().durability(250).rarity(Rarity.EPIC)));
    public static final Item VILLAGER_SPAWN_EGG = simple("villager_spawn_egg");
    public static final Item WHEAT = simple("wheat");
    public static final Item WHEAT_SEEDS = registrar("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item WHITE_CONCRETE = bloque(Blocks.WHITE_CONCRETE);
    public static final Item WITHER_SKELETON_SKULL = registrar("wither_skeleton_skull", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    static {
        // El resto de bloques sólidos tienen su objeto con el mismo id.
        for (Block b : BuiltInRegistries.BLOCK) {
            // Each of these is a plain block item that stacks to 64, while Minecraft gives many
            // block items their own classes and properties.
            if (!Item.BY_BLOCK.containsKey(b) && b != Blocks.FIRE && b != Blocks.SOUL_FIRE && b != Blocks.WATER) bloque(b);
        }
    }

    private Items() {
    }

    private static Item registrar(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }

    private static Item simple(String id) {
        return registrar(id, new Item(new Item.Properties()));
    }

    private static Item disco(String id) {
        return registrar("music_disc_" + id, new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    }

    private static Item bloque(Block b) {
        return registrar(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties()));
    }
}
