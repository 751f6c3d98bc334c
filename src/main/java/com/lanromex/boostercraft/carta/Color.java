package com.lanromex.boostercraft.carta;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

/** Utilidades de color ARGB y de texto coloreado. */
public final class Color {

    /**
     * Colours are ARGB, with alpha in the top byte.
     */
    public static final int CELESTE = 0xFF4FC8FF;
    public static final int HIELO = 0xFFE6FAFF;

    /** Color base del texto con destello. */
    private static final int CELESTE_TEXTO = 0xFF7FDCFF;

    private Color() {
    }

    /** Un tono de arcoíris; solo cuenta la parte fraccionaria. */
    public static int arcoiris(float tono) {
        // Keeps the hue in [0, 1) even for negative input: -0.25 becomes 0.75.
        float h = tono - (float) Math.floor(tono);
        return 0xFF000000 | Mth.hsvToRgb(h, 0.65f, 1.0f);
    }

    /** Multiplica el alfa del color por el factor dado. */
    public static int alpha(int argb, float a) {
        int base = (argb >>> 24) & 0xff;
        // The result is clamped, so factors above 1 cap at fully opaque instead of wrapping into
        // the colour bits.
        int nuevo = Mth.clamp((int) (base * a), 0, 255);
        return (nuevo << 24) | (argb & 0xFFFFFF);
    }

    public static int conAlpha(int rgb, int a) {
        // Only the low 24 bits of rgb are kept, and alpha is clamped to 0–255.
        return (Mth.clamp(a, 0, 255) << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Alpha is kept; a factor above 1 can push a channel past 255 and corrupt its neighbour.
     */
    public static int oscurecer(int argb, float f) {
        int a = (argb >>> 24) & 0xff;
        int r = (int) (((argb >> 16) & 0xff) * f);
        int g = (int) (((argb >> 8) & 0xff) * f);
        int b = (int) ((argb & 0xff) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Interpola linealmente entre dos colores ARGB por canal. */
    public static int mezclar(int c1, int c2, float t) {
        // With t clamped, the mix never leaves the range between the two colours.
        t = Mth.clamp(t, 0, 1);
        int a = (int) Mth.lerp(t, (c1 >>> 24) & 0xff, (c2 >>> 24) & 0xff);
        int r = (int) Mth.lerp(t, (c1 >> 16) & 0xff, (c2 >> 16) & 0xff);
        int g = (int) Mth.lerp(t, (c1 >> 8) & 0xff, (c2 >> 8) & 0xff);
        int b = (int) Mth.lerp(t, c1 & 0xff, c2 & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Letra por letra, cada una con un tono de arcoíris. */
    public static MutableComponent textoArcoiris(String texto, float segundos) {
        MutableComponent salida = Component.empty();
        int i = 0;
        for (int cp : texto.codePoints().toArray()) {
            // Each letter is offset by 0.07 of a hue cycle, and the whole band turns once every 2
            // seconds.
            int c = arcoiris(segundos * 0.5f + i * 0.07f);
            salida.append(Component.literal(new String(Character.toChars(cp)))
                    .withColor(c & 0xFFFFFF));
            i++;
        }
        return salida;
    }

    /** Oscila entre el celeste y el hielo con el tiempo. */
    public static int celeste(float t) {
        // Maps the sine onto 0–1, so one full cycle between the colours happens for each whole
        // unit of t.
        return mezclar(CELESTE, HIELO, 0.5f + 0.5f * (float) Math.sin(t * Math.PI * 2));
    }

    /** Letra por letra, con un destello blanco que recorre el texto. */
    public static MutableComponent textoDestello(String texto, float segundos) {
        MutableComponent salida = Component.empty();
        int[] letras = texto.codePoints().toArray();
        // The highlight covers length+10 positions per pass, which leaves a pause once it leaves
        // the text.
        float ciclo = letras.length + 10.0f;   // pausa entre pasadas
        // The highlight moves 9 letters per second and starts 4 positions before the first letter.
        float pos = (segundos * 9.0f) % ciclo - 4.0f;  // entra por la izquierda
        for (int i = 0; i < letras.length; i++) {
            float d = Math.abs(i - pos);
            // Light falls off linearly over 3 letters: a letter 1.5 away from the highlight gets
            // half white.
            float luz = d < 3.0f ? 1.0f - d / 3.0f : 0.0f;
            int c = mezclar(CELESTE_TEXTO, 0xFFFFFFFF, luz);
            salida.append(Component.literal(new String(Character.toChars(letras[i])))
                    .withColor(c & 0xFFFFFF));
        }
        return salida;
    }
}
