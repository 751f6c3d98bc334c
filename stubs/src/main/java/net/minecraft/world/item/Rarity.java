// Stand-in for Minecraft: the display rarity of an item.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    /**
     * An unknown name throws here instead of giving a codec error as in Minecraft.
     */
    public static final Codec<Rarity> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase()), r -> r.name().toLowerCase());
    private final ChatFormatting color;

    Rarity(ChatFormatting color) {
        this.color = color;
    }

    public ChatFormatting color() { return color; }
}
