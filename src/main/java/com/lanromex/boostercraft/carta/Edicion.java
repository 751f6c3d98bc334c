/*
 * Defines the three card editions, one per dimension. Each edition holds a stable id, three ARGB
 * colours and a lazily resolved emblem item. `porId` maps a stored id back to an edition, and
 * `nombre` builds the translated display name from the id.
 */
package com.lanromex.boostercraft.carta;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Las ediciones de cartas, una por dimensión. */
public enum Edicion {

    OVERWORLD("overworld", 0xFF5FB548, 0xFF1C4F78, 0xFFBDF39B, () -> Items.GRASS_BLOCK),
    NETHER("nether", 0xFFD2452F, 0xFF360A0A, 0xFFFFB347, () -> Items.CRIMSON_NYLIUM),
    END("end", 0xFF4A3473, 0xFF0A0712, 0xFFEDF5A8, () -> Items.DRAGON_HEAD);

    public final String id;

    public final int arriba;

    public final int abajo;

    public final int acento;

    /**
     * A supplier, so the vanilla item is looked up only when `emblema()` is called, not while the
     * enum is being initialized.
     */
    private final Supplier<Item> emblema;

    Edicion(String id, int arriba, int abajo, int acento, Supplier<Item> emblema) {
        this.id = id;
        this.arriba = arriba;
        this.abajo = abajo;
        this.acento = acento;
        this.emblema = emblema;
    }

    public Item emblema() {
        return emblema.get();
    }

    public MutableComponent nombre() {
        return Component.translatable("edicion.boostercraft." + id);
    }

    /**
     * An unknown or missing id resolves to OVERWORLD, so a card with bad data is read as an
     * overworld card.
     */
    public static Edicion porId(String id) {
        for (Edicion e : values()) {
            if (e.id.equals(id)) {
                return e;
            }
        }
        return OVERWORLD;
    }
}
