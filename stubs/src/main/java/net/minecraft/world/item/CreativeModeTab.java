// Stand-in for Minecraft: a creative inventory tab and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems = List.of();

    CreativeModeTab(Builder b) {
        this.title = b.title;
        this.generator = b.generator;
    }

    /**
     * Row and column are ignored here, unlike Minecraft, which keeps them as the tab's position.
     */
    public static Builder builder(Row row, int column) { return new Builder(); }

    public Component getDisplayName() { return title; }

    /** Rellena la lista de la pestaña, como al abrir el inventario creativo. */
    public void buildContents(ItemDisplayParameters params) {
        List<ItemStack> out = new ArrayList<>();
        generator.accept(params, new Output() {
            @Override public void accept(ItemStack stack) {
                // This stub rejects only empty stacks; Minecraft's tab also throws when the same
                // stack is added twice, and skips items whose feature flags are off.
                if (stack.isEmpty()) throw new IllegalStateException("The item stack must not be empty");
                out.add(stack);
            }
        });
        displayItems = out;
    }

    public List<ItemStack> getDisplayItems() { return displayItems; }

    public enum Row {
        TOP
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider holders) {
    }

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component title = Component.empty();
        private DisplayItemsGenerator generator = (p, o) -> { };

        public Builder title(Component c) {
            title = c;
            return this;
        }

        /**
         * The icon supplier is dropped, so in this stub a tab has no icon.
         */
        public Builder icon(Supplier<ItemStack> s) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator g) {
            generator = g;
            return this;
        }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
