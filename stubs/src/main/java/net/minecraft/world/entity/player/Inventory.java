// Stand-in for Minecraft: the player's inventory: 36 slots (0-8 the hotbar), 4 armour slots and the off hand (40).
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack getItem(int i) { return i >= 0 && i < items.length ? items[i] : ItemStack.EMPTY; }

    /**
     * An index past 40 throws here; Minecraft ignores it.
     */
    @Override public void setItem(int i, ItemStack s) { items[i] = s; }

    /**
     * Any slot is read here; Minecraft gives an empty stack unless selected is a hotbar slot
     * (0-8).
     */
    public ItemStack getSelected() { return items[selected]; }

    /** Mete todo lo que quepa: primero sobre montones iguales, luego en huecos; lo que entra sale de {@code s}. */
    public boolean add(ItemStack s) {
        if (s.isEmpty()) return false;
        for (int i = 0; i < 36 && !s.isEmpty(); i++) {
            ItemStack h = items[i];
            if (!h.isEmpty() && ItemStack.isSameItemSameComponents(h, s) && h.getCount() < h.getMaxStackSize()) {
                int n = Math.min(s.getCount(), h.getMaxStackSize() - h.getCount());
                h.grow(n);
                s.shrink(n);
            }
        }
        for (int i = 0; i < 36 && !s.isEmpty(); i++) {
            if (items[i].isEmpty()) items[i] = s.split(s.getMaxStackSize());
        }
        return s.isEmpty();
    }

    /** Lo guarda en el inventario; lo que no cabe cae a los pies del jugador. */
    public void placeItemBackInInventory(ItemStack s) {
        add(s);
        if (!s.isEmpty()) player.drop(s, false);
    }

    public int countItem(Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.is(item)) n += s.getCount();
        return n;
    }

    /** Quita hasta {@code max} objetos que cumplan (si {@code max} es 0, solo los cuenta); devuelve cuántos. */
    public int clearOrCountMatchingItems(Predicate<ItemStack> p, int max, Container craftSlots) {
        int n = 0;
        for (int i = 0; i < items.length; i++) {
            ItemStack s = items[i];
            if (s.isEmpty() || !p.test(s)) continue;
            if (max == 0) {
                n += s.getCount();
                continue;
            }
            int k = Math.min(max - n, s.getCount());
            s.shrink(k);
            n += k;
            if (s.isEmpty()) items[i] = ItemStack.EMPTY;
            if (n >= max) break;
        }
        return n;
    }

    public void replaceWith(Inventory o) {
        for (int i = 0; i < items.length; i++) items[i] = o.items[i].copy();
        selected = o.selected;
    }

    /** Todo al suelo (al morir). */
    public void dropAll() {
        for (int i = 0; i < items.length; i++) {
            if (!items[i].isEmpty()) {
                player.drop(items[i], true);
                items[i] = ItemStack.EMPTY;
            }
        }
    }
}
