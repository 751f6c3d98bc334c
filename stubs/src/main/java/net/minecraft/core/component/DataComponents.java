// Stand-in for Minecraft: the item data components used here.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = crear("custom_data", CustomData.CODEC);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = crear("max_stack_size", Codec.intRange(1, 99));
    public static final DataComponentType<Integer> MAX_DAMAGE = crear("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
    public static final DataComponentType<Integer> DAMAGE = crear("damage", Codec.intRange(0, Integer.MAX_VALUE));
    public static final DataComponentType<Rarity> RARITY = crear("rarity", Rarity.CODEC);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = crear("enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = crear("stored_enchantments", ItemEnchantments.CODEC);
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = crear("enchantment_glint_override", Codec.BOOL);
    public static final DataComponentType<ItemContainerContents> CONTAINER = crear("container", ItemContainerContents.CODEC);
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = crear("bundle_contents", BundleContents.CODEC);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = crear("potion_contents", PotionContents.CODEC);
    public static final DataComponentType<Fireworks> FIREWORKS = crear("fireworks", Fireworks.CODEC);
    public static final DataComponentType<Holder<Instrument>> INSTRUMENT =
            crear("instrument", Codec.lazyInitialized(BuiltInRegistries.INSTRUMENT::holderByNameCodec));
    public static final DataComponentType<Integer> OMINOUS_BOTTLE_AMPLIFIER = crear("ominous_bottle_amplifier", Codec.intRange(0, 4));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> crear(String id, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, id, new DataComponentType<>(codec));
    }
}
