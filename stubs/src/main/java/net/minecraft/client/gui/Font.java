// Stand-in for Minecraft: the GUI font; every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Counts § formatting codes as width, which Minecraft's Font skips.
 */
public class Font {
    public static final int ANCHO_LETRA = 6;

    public int width(String s) { return s == null ? 0 : s.codePointCount(0, s.length()) * ANCHO_LETRA; }

    public int width(FormattedText t) { return width(t.getString()); }

    public int width(FormattedCharSequence t) { return width(t.getString()); }

    /** El trozo inicial más largo que cabe en ese ancho. */
    public String plainSubstrByWidth(String s, int maxWidth) {
        int letras = Math.min(Math.max(0, maxWidth / ANCHO_LETRA), s.codePointCount(0, s.length()));
        return s.substring(0, s.offsetByCodePoints(0, letras));
    }

    /** Parte el texto en líneas de ese ancho: corta en los espacios (y dentro de una palabra que no cabe sola). */
    public List<FormattedCharSequence> split(FormattedText t, int maxWidth) {
        // Only the outer component's style reaches every line; Minecraft keeps each sibling's
        // style.
        Style estilo = t instanceof Component c ? c.getStyle() : Style.EMPTY;
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String parrafo : t.getString().split("\n", -1)) {
            String linea = "";
            for (String palabra : parrafo.split(" ", -1)) {
                String junto = linea.isEmpty() ? palabra : linea + " " + palabra;
                if (width(junto) <= maxWidth) {
                    linea = junto;
                    continue;
                }
                if (!linea.isEmpty()) out.add(FormattedCharSequence.forward(linea, estilo));
                while (width(palabra) > maxWidth && palabra.codePointCount(0, palabra.length()) > 1) {
                    String trozo = plainSubstrByWidth(palabra, maxWidth);
                    if (trozo.isEmpty()) trozo = palabra.substring(0, palabra.offsetByCodePoints(0, 1));
                    out.add(FormattedCharSequence.forward(trozo, estilo));
                    palabra = palabra.substring(trozo.length());
                }
                linea = palabra;
            }
            out.add(FormattedCharSequence.forward(linea, estilo));
        }
        return out;
    }
}
