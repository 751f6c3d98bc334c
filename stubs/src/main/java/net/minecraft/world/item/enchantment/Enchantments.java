// Stand-in for Minecraft: the few enchantments the stand-in host defines.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Each constant is a Holder registered in the built-in enchantment registry when the class loads.
 * The game's constants are ResourceKeys into a data-driven registry.
 */
public final class Enchantments {
    public static final Holder<Enchantment> EFFICIENCY = crear("efficiency", "enchantable/mining", 10, 5);
    public static final Holder<Enchantment> FORTUNE = crear("fortune", "enchantable/mining_loot", 2, 3);
    public static final Holder<Enchantment> SHARPNESS = crear("sharpness", "enchantable/sharp_weapon", 10, 5);
    public static final Holder<Enchantment> UNBREAKING = crear("unbreaking", "enchantable/durability", 5, 3);
    public static final Holder<Enchantment> LOYALTY = crear("loyalty", "enchantable/trident", 5, 3);
    public static final Holder<Enchantment> MENDING = crear("mending", "enchantable/durability", 2, 1);

    private Enchantments() {
    }

    private static Holder<Enchantment> crear(String id, String etiqueta, int peso, int max) {
        TagKey<net.minecraft.world.item.Item> tag = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(etiqueta));
        return Registry.registerForHolder(BuiltInRegistries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(id),
                new Enchantment(Component.translatable("enchantment.minecraft." + id), tag, peso, max));
    }
}
