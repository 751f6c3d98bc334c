// Stand-in for Minecraft: the items held inside an item (by slot).
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    private record Hueco(int slot, ItemStack item) {
    }

    private static final Codec<Hueco> HUECO = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, 255).fieldOf("slot").forGetter(Hueco::slot),
            ItemStack.CODEC.fieldOf("item").forGetter(Hueco::item)).apply(i, Hueco::new));

    /**
     * The slot list has no 256-entry cap here, unlike the game's codec.
     */
    public static final Codec<ItemContainerContents> CODEC = Codec.lazyInitialized(() -> HUECO.listOf().xmap(l -> {
        int max = l.stream().mapToInt(Hueco::slot).max().orElse(-1);
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i <= max; i++) items.add(ItemStack.EMPTY);
        for (Hueco h : l) items.set(h.slot(), h.item());
        return fromItems(items);
    }, c -> {
        List<Hueco> l = new ArrayList<>();
        for (int i = 0; i < c.items.size(); i++) if (!c.items.get(i).isEmpty()) l.add(new Hueco(i, c.items.get(i)));
        return l;
    }));

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        List<ItemStack> l = new ArrayList<>();
        for (ItemStack s : items) l.add(s.copy());
        while (!l.isEmpty() && l.get(l.size() - 1).isEmpty()) l.remove(l.size() - 1);
        return l.isEmpty() ? EMPTY : new ItemContainerContents(List.copyOf(l));
    }

    public ItemStack copyOne() { return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy(); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents c) || c.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), c.items.get(i))) return false;
        return true;
    }

    /**
     * Only the size is hashed here, unlike the game, which also hashes the stacks. Equal contents
     * still get equal hashes.
     */
    @Override public int hashCode() { return items.size(); }
}
