package com.lanromex.boostercraft.carta;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** La rareza de una carta, con sus símbolos y colores. */
public enum Rareza {

    /**
     * The declaration order is the rarity order; holo, suspense and alMenos compare ordinals.
     */
    COMUN("comun", "◆", 0xFF9AA1A8, 0xFFE3E7EA),
    POCO_COMUN("poco_comun", "◆◆", 0xFF3DAF4C, 0xFF9BE89A),
    RARA("rara", "◆◆◆", 0xFF2E7BE6, 0xFF9CCBFF),
    EPICA("epica", "◆◆◆◆", 0xFF9A3FE3, 0xFFDDB0FF),
    LEGENDARIA("legendaria", "★", 0xFFE6A11A, 0xFFFFE38F),
    MITICA("mitica", "♛", 0xFFFF4FD8, 0xFFFFFFFF),
    /**
     * SHINY is last, so it counts as at least any other rarity.
     */
    SHINY("shiny", "✦", Color.CELESTE, Color.HIELO);

    public final String id;

    public final String simbolos;

    public final int borde;

    public final int claro;

    Rareza(String id, String simbolos, int borde, int claro) {
        this.id = id;
        this.simbolos = simbolos;
        this.borde = borde;
        this.claro = claro;
    }

    public boolean holo() {
        // True for LEGENDARIA, MITICA and SHINY.
        return this.ordinal() >= LEGENDARIA.ordinal();
    }

    public boolean suspense() {
        // True from EPICA upward, SHINY included.
        return this.ordinal() >= EPICA.ordinal();
    }

    public boolean alMenos(Rareza otra) {
        return this.ordinal() >= otra.ordinal();
    }

    /** Color del borde en el instante dado; SHINY y MITICA se animan. */
    public int color(float segundos) {
        if (this == SHINY) {
            return Color.celeste(segundos * 0.6f);
        }
        // A mythic border cycles the rainbow every 4 seconds.
        return this == MITICA ? Color.arcoiris(segundos * 0.25f) : borde;
    }

    public MutableComponent nombre() {
        return Component.translatable("rareza.boostercraft." + id);
    }

    public MutableComponent etiqueta(float segundos) {
        MutableComponent texto = Component.literal(simbolos + " ").append(nombre());
        return pintar(texto, segundos);
    }

    /** Pinta el texto con el color de la rareza, animado para MITICA y SHINY. */
    public MutableComponent pintar(Component texto, float segundos) {
        if (this == MITICA) {
            // Animated rarities flatten the text to a string, which drops its original style and
            // structure.
            return Color.textoArcoiris(texto.getString(), segundos);
        }
        if (this == SHINY) {
            return Color.textoDestello(texto.getString(), segundos);
        }
        // Common text is plain white rather than its light colour.
        return texto.copy().withColor(this == COMUN ? 0xFFFFFF : claro & 0xFFFFFF);
    }

    /** Pinta el texto con un color fijo, sin animación. */
    public MutableComponent pintarFijo(Component texto) {
        // The animated rarities use their border colour when fixed; the rest match pintar's static
        // colours.
        int c = (this == MITICA || this == SHINY) ? borde : (this == COMUN ? 0xFFFFFF : claro);
        return texto.copy().withColor(c & 0xFFFFFF);
    }

    /** La etiqueta con símbolos y nombre, en color fijo. */
    public MutableComponent etiquetaFija() {
        return pintarFijo(Component.literal(simbolos + " ").append(nombre()));
    }

    public static Rareza porId(String id) {
        for (Rareza r : values()) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        // Unknown ids fall back to COMUN.
        return COMUN;
    }
}
