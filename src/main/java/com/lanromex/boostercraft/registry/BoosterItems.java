package com.lanromex.boostercraft.registry;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Rareza;
import com.lanromex.boostercraft.item.CajaItem;
import com.lanromex.boostercraft.item.CartaItem;
import com.lanromex.boostercraft.item.CartaShinyItem;
import com.lanromex.boostercraft.item.SobreItem;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * Items del juego: un sobre y una caja por cada edición y una carta por cada
 * rareza.
 */
public final class BoosterItems {

    /** Sobre de cada edición. */
    public static final Map<Edicion, Supplier<Item>> SOBRES = new EnumMap<>(Edicion.class);
    /** Carta de cada rareza. */
    public static final Map<Rareza, Supplier<Item>> CARTAS = new EnumMap<>(Rareza.class);
    /** Caja de cada edición. */
    public static final Map<Edicion, Supplier<Item>> CAJAS = new EnumMap<>(Edicion.class);

    private BoosterItems() {
    }

    /**
     * The id is "sobre_" plus the edition id, so an edition with id "nether" yields
     * "sobre_nether"; changing an edition id renames its registered item.
     */
    public static String idSobre(Edicion edicion) {
        return "sobre_" + edicion.id;
    }

    public static String idCarta(Rareza rareza) {
        return "carta_" + rareza.id;
    }

    public static String idCaja(Edicion edicion) {
        return "caja_" + edicion.id;
    }

    /**
     * Boxes and packs both stack to 16 and differ only in their display rarity.
     */
    public static Item crearCaja(Edicion edicion) {
        return new CajaItem(edicion, new Item.Properties()
            .stacksTo(16)
            .rarity(Rarity.RARE));
    }

    public static Item caja(Edicion edicion) {
        // Throws NullPointerException if the edition was never put in CAJAS, so the platform must
        // fill the map before any caller reaches here.
        return CAJAS.get(edicion).get();
    }

    public static Item crearSobre(Edicion edicion) {
        return new SobreItem(edicion, new Item.Properties()
            .stacksTo(16)
            .rarity(Rarity.UNCOMMON));
    }

    /**
     * La Shiny no se apila y lleva rareza épica; el resto se apila hasta 16.
     */
    public static Item crearCarta(Rareza rareza) {
        // Only SHINY gets the dedicated item class; every other rarity shares CartaItem and keeps
        // the default rarity.
        return rareza == Rareza.SHINY
            ? new CartaShinyItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC))
            : new CartaItem(rareza, new Item.Properties().stacksTo(16));
    }

    public static Item sobre(Edicion edicion) {
        return SOBRES.get(edicion).get();
    }

    public static Item carta(Rareza rareza) {
        return CARTAS.get(rareza).get();
    }
}
