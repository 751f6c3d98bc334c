// Stand-in for Minecraft: the items inside a bundle.
package net.minecraft.world.item.component;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.world.item.ItemStack;

public final class BundleContents {
    public static final Codec<BundleContents> CODEC = Codec.lazyInitialized(() -> ItemStack.CODEC.listOf().xmap(BundleContents::new, b -> b.items));
    private final List<ItemStack> items;

    public BundleContents(List<ItemStack> items) {
        this.items = List.copyOf(items);
    }

    public boolean isEmpty() { return items.isEmpty(); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof BundleContents b) || b.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) if (!ItemStack.matches(items.get(i), b.items.get(i))) return false;
        return true;
    }

    /**
     * Only the list size is hashed, while Minecraft hashes each stack's item, components and
     * count.
     */
    @Override public int hashCode() { return items.size(); }
}
