// Stand-in for Minecraft: the enchantments on an item, with their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    private static final Codec<Map<Holder<Enchantment>, Integer>> NIVELES = Codec.lazyInitialized(
            () -> Codec.unboundedMap(BuiltInRegistries.ENCHANTMENT.holderByNameCodec(), Codec.intRange(1, 255)));
    public static final Codec<ItemEnchantments> CODEC = RecordCodecBuilder.create(i -> i.group(
            NIVELES.fieldOf("levels").forGetter(ItemEnchantments::comoMapa)).apply(i, ItemEnchantments::new));

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> niveles;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> niveles) {
        this.niveles = niveles;
    }

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> mapa) {
        this(new Object2IntLinkedOpenHashMap<>(mapa));
    }

    private Map<Holder<Enchantment>, Integer> comoMapa() { return new LinkedHashMap<>(niveles); }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() { return niveles.object2IntEntrySet(); }

    public boolean isEmpty() { return niveles.isEmpty(); }

    /** Una copia con ese encantamiento añadido (o con su nivel cambiado). */
    public ItemEnchantments with(Holder<Enchantment> e, int level) {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> m = new Object2IntLinkedOpenHashMap<>(niveles);
        // The level is not range-checked here. The game's constructor rejects levels outside 0 to
        // 255.
        m.put(e, level);
        return new ItemEnchantments(m);
    }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.niveles.equals(niveles); }

    @Override public int hashCode() { return niveles.hashCode(); }
}
