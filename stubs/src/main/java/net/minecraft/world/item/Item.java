// Stand-in for Minecraft: an item type.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final DataComponentMap components;
    private final FeatureFlagSet requiredFeatures;
    private String descriptionId;

    public Item(Properties properties) {
        // Components are not checked here, while Minecraft's item rejects properties that are both
        // damageable and stackable.
        this.components = new DataComponentMap(properties.componentes);
        this.requiredFeatures = properties.requiredFeatures;
    }

    public DataComponentMap components() { return components; }

    @Override public Item asItem() { return this; }

    public boolean isEnabled(FeatureFlagSet enabled) { return requiredFeatures.isSubsetOf(enabled); }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) descriptionId = Util.makeDescriptionId("item", BuiltInRegistries.ITEM.getKey(this));
        return descriptionId;
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }

    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }

    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE); }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
    }

    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    /** Contexto para los tooltips. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> componentes = new LinkedHashMap<>();
        FeatureFlagSet requiredFeatures = FeatureFlags.VANILLA_SET;

        public Properties() {
            // Only three defaults are set; Minecraft also starts every item with empty lore, zero
            // repair cost and default attribute modifiers.
            componentes.put(DataComponents.MAX_STACK_SIZE, 64);
            componentes.put(DataComponents.RARITY, Rarity.COMMON);
            componentes.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            componentes.put(type, value);
            return this;
        }

        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }

        public Properties durability(int n) {
            component(DataComponents.MAX_DAMAGE, n);
            component(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties rarity(Rarity r) { return component(DataComponents.RARITY, r); }
    }
}
