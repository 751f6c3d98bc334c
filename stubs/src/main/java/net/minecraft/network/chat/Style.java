// Stand-in for Minecraft: the style of a piece of text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
    public static final Style EMPTY = new Style(null, null, null, null, null, null);

    public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }

    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }

    /**
     * This stub applies a non-colour format such as BOLD as a format. In Minecraft that lookup
     * finds no colour, so the colour is cleared instead.
     */
    public Style withColor(ChatFormatting f) { return f.isColor() ? withColor(TextColor.fromLegacyFormat(f)) : applyFormat(f); }

    public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }

    public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... fs) {
        Style s = this;
        for (ChatFormatting f : fs) s = s.applyFormat(f);
        return s;
    }

    /** Lo que no fija este estilo lo toma del padre. */
    public Style applyTo(Style padre) {
        return new Style(color != null ? color : padre.color, bold != null ? bold : padre.bold,
                italic != null ? italic : padre.italic, underlined != null ? underlined : padre.underlined,
                strikethrough != null ? strikethrough : padre.strikethrough, obfuscated != null ? obfuscated : padre.obfuscated);
    }
}
