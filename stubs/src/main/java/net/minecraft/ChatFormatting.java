// Stand-in for Minecraft: the chat colours and styles.
package net.minecraft;

/**
 * Keeps fewer constants than Minecraft's ChatFormatting and drops each code char, which the real
 * enum stores.
 */
public enum ChatFormatting {
    DARK_RED('4', 0xAA0000), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555), AQUA('b', 0x55FFFF), RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55), WHITE('f', 0xFFFFFF),
    OBFUSCATED('k', null), BOLD('l', null), STRIKETHROUGH('m', null), UNDERLINE('n', null), ITALIC('o', null), RESET('r', null);

    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.color = color;
    }

    public boolean isColor() { return color != null; }

    public Integer getColor() { return color; }
}
