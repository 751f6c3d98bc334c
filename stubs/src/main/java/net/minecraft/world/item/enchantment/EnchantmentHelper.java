// Stand-in for Minecraft: enchanting an item as an enchanting table does (weighted picks within the level's costs).
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static ItemStack enchantItem(RandomSource r, ItemStack stack, int level, RegistryAccess access,
                                        Optional<? extends HolderSet<Enchantment>> posibles) {
        boolean libro = stack.is(Items.BOOK);
        List<Holder<Enchantment>> candidatos = new ArrayList<>();
        posibles.ifPresent(set -> set.forEach(candidatos::add));
        // Encantabilidad fija de 10 (1 para libros), con la misma variación que la mesa.
        int encantabilidad = libro ? 1 : 10;
        int nivel = level + 1 + r.nextInt(encantabilidad / 4 + 1) + r.nextInt(encantabilidad / 4 + 1);
        float bonus = (r.nextFloat() + r.nextFloat() - 1.0f) * 0.15f;
        nivel = Math.max(1, Math.round(nivel + nivel * bonus));
        ItemStack res = libro ? new ItemStack(Items.ENCHANTED_BOOK) : stack.copy();
        ItemEnchantments enc = ItemEnchantments.EMPTY;
        List<Holder<Enchantment>> disponibles = new ArrayList<>();
        // Before drawing, the game also leaves out enchantments that have no level inside the cost
        // range. Here such a draw is simply discarded.
        for (Holder<Enchantment> h : candidatos) if (libro || h.value().canEnchant(stack)) disponibles.add(h);
        while (!disponibles.isEmpty()) {
            int total = disponibles.stream().mapToInt(h -> h.value().getWeight()).sum();
            int x = r.nextInt(total);
            Holder<Enchantment> elegido = disponibles.get(0);
            for (Holder<Enchantment> h : disponibles) {
                x -= h.value().getWeight();
                if (x < 0) {
                    elegido = h;
                    break;
                }
            }
            int lv = 0;
            for (int l = elegido.value().getMaxLevel(); l >= 1; l--) {
                if (nivel >= elegido.value().getMinCost(l) && nivel <= elegido.value().getMaxCost(l)) {
                    lv = l;
                    break;
                }
            }
            disponibles.remove(elegido);
            if (lv > 0) enc = enc.with(elegido, lv);
            // Draws go on until something is added, and no clash filter runs. The game makes one
            // draw, then continues while nextInt(50) <= cost and removes conflicting candidates.
            if (!enc.isEmpty() && r.nextInt(50) > nivel) break;
            nivel /= 2;
        }
        res.set(libro ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, enc);
        return res;
    }
}
