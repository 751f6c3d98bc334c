// Stand-in for Minecraft: one line of laid-out text (plain string plus style here).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String getString();

    static FormattedCharSequence forward(String texto, Style estilo) {
        // Drops the style; Minecraft keeps it for each character.
        return () -> texto;
    }
}
