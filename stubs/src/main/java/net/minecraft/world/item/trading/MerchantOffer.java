// Stand-in for Minecraft: one villager trade.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    /**
     * Ignores every argument; Minecraft keeps cost, result, uses and xp.
     */
    public MerchantOffer(ItemStack cost, ItemStack result, int maxUses, int xp) {
    }
}
