/*
 * Lists the Shiny card types. Each one has a string id, a category, an icon item looked up only
 * when asked for, whether using it needs confirmation, how many corners it marks and a draw
 * weight. Declaration order matters: numero() derives the catalogue number from the ordinal, and
 * ShinyCartas.tirar walks the constants in this order. Cards store only the id, which porId turns
 * back into a constant.
 */
package com.lanromex.boostercraft.shiny;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.registry.BoosterItems;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Las cartas especiales (Shiny). Cada una da un poder descrito en la propia
 * carta, lleva un icono que la identifica y un número del catálogo.
 */
public enum Shiny {

    // --- Viaje ---
    SALTO_LEJANO("salto_lejano", Categoria.VIAJE, () -> Items.ENDER_PEARL, true, 0, 1.0f),
    PORTAL_BOLSILLO("portal_bolsillo", Categoria.VIAJE, () -> Items.CRYING_OBSIDIAN, true, 0, 1.0f),
    VIAJE_END("viaje_end", Categoria.VIAJE, () -> Items.ENDER_EYE, true, 0, 1.0f),
    EXPLORADOR("explorador", Categoria.VIAJE, () -> Items.COMPASS, true, 0, 1.0f),
    A_CASA("a_casa", Categoria.VIAJE, () -> Items.RED_BED, false, 0, 1.0f),
    DONDE_MORISTE("donde_moriste", Categoria.VIAJE, () -> Items.RECOVERY_COMPASS, false, 0, 1.0f),
    CON_UN_AMIGO("con_un_amigo", Categoria.VIAJE, () -> Items.PLAYER_HEAD, true, 0, 1.0f),
    ATAJO_DIAMANTES("atajo_diamantes", Categoria.VIAJE, () -> Items.DIAMOND_ORE, true, 0, 1.0f),
    COHETE("cohete", Categoria.VIAJE, () -> Items.FIREWORK_ROCKET, false, 0, 1.0f),
    /**
     * At weight 1.5 this is the likeliest draw. The weights sum to 40.6, so it comes up about 3.7%
     * of the time, against about 2.5% for a weight of 1.0.
     */
    BILLETE_VUELTA("billete_vuelta", Categoria.VIAJE, () -> Items.PAPER, false, 0, 1.5f),

    // --- Efecto sobre ti ---
    MODO_MINERO("modo_minero", Categoria.EFECTO, () -> Items.DIAMOND_PICKAXE, false, 0, 1.0f),
    MODO_TANQUE("modo_tanque", Categoria.EFECTO, () -> Items.SHIELD, false, 0, 1.0f),
    MODO_VELOCISTA("modo_velocista", Categoria.EFECTO, () -> Items.SUGAR, false, 0, 1.0f),
    MODO_PEZ("modo_pez", Categoria.EFECTO, () -> Items.PUFFERFISH, false, 0, 1.0f),
    MODO_FANTASMA("modo_fantasma", Categoria.EFECTO, () -> Items.PHANTOM_MEMBRANE, false, 0, 1.0f),
    IGNIFUGO("ignifugo", Categoria.EFECTO, () -> Items.MAGMA_CREAM, false, 0, 1.0f),
    BERSERKER("berserker", Categoria.EFECTO, () -> Items.IRON_AXE, false, 0, 1.0f),
    INMORTAL("inmortal", Categoria.EFECTO, () -> Items.TOTEM_OF_UNDYING, false, 0, 0.8f),
    ALAS("alas", Categoria.EFECTO, () -> Items.ELYTRA, false, 0, 0.6f),
    HEROE("heroe", Categoria.EFECTO, () -> Items.EMERALD, false, 0, 1.0f),

    // --- Obra ---
    RELLENO("relleno", Categoria.OBRA, () -> Items.WHITE_CONCRETE, false, 2, 1.0f),
    EXCAVADORA("excavadora", Categoria.OBRA, () -> Items.TNT, false, 2, 1.0f),
    /**
     * Marks three corners. RELLENO and EXCAVADORA mark two and every other type marks none.
     */
    CLONADOR("clonador", Categoria.OBRA, () -> Items.STRUCTURE_BLOCK, false, 3, 1.0f),
    REFUGIO("refugio", Categoria.OBRA, () -> Items.OAK_DOOR, false, 0, 1.0f),
    BOSQUE("bosque", Categoria.OBRA, () -> Items.OAK_SAPLING, false, 0, 1.0f),
    COSECHA("cosecha", Categoria.OBRA, () -> Items.WHEAT, false, 0, 1.0f),
    /**
     * Asks for confirmation without being a travel card, so esViajeLejano is false for it.
     */
    APLANADORA("aplanadora", Categoria.OBRA, () -> Items.GRASS_BLOCK, true, 0, 1.0f),

    // --- Invocación ---
    MONTURA("montura", Categoria.INVOCACION, () -> Items.SADDLE, false, 0, 1.0f),
    MASCOTA("mascota", Categoria.INVOCACION, () -> Items.BONE, false, 0, 1.0f),
    GUARDAESPALDAS("guardaespaldas", Categoria.INVOCACION, () -> Items.IRON_BLOCK, false, 0, 1.0f),
    ALDEANO("aldeano", Categoria.INVOCACION, () -> Items.EMERALD_BLOCK, false, 0, 1.0f),
    THOR("thor", Categoria.INVOCACION, () -> Items.TRIDENT, false, 0, 1.0f),
    /**
     * At half weight it is about 1.2% of draws. It confirms, but its warning uses its own key
     * because it is not a travel card.
     */
    JEFE("jefe", Categoria.INVOCACION, () -> Items.WITHER_SKELETON_SKULL, true, 0, 0.5f),
    FIESTA("fiesta", Categoria.INVOCACION, () -> Items.JUKEBOX, false, 0, 1.0f),

    // --- Especiales ---
    REPARACION("reparacion", Categoria.ESPECIAL, () -> Items.ANVIL, false, 0, 1.0f),
    ENCANTAMIENTO("encantamiento", Categoria.ESPECIAL, () -> Items.ENCHANTING_TABLE, false, 0, 1.0f),
    BENDICION("bendicion", Categoria.ESPECIAL, () -> Items.EXPERIENCE_BOTTLE, false, 0, 1.0f),
    SEGUNDA_VIDA("segunda_vida", Categoria.ESPECIAL, () -> Items.ENCHANTED_GOLDEN_APPLE, false, 0, 0.7f),
    IMAN("iman", Categoria.ESPECIAL, () -> Items.LODESTONE, false, 0, 1.0f),
    /**
     * Its icon is the mod's own overworld sobre, resolved through BoosterItems, which is why icons
     * are Suppliers. Calling icono() before SOBRES holds that entry throws.
     */
    TRES_SOBRES("tres_sobres", Categoria.ESPECIAL, () -> BoosterItems.sobre(Edicion.OVERWORLD), false, 0, 1.0f),
    DUPLICADOR("duplicador", Categoria.ESPECIAL, () -> Items.ECHO_SHARD, false, 0, 0.5f),
    /**
     * As the last constant, its catalogue number equals the number of types, 42.
     */
    CAMBIO_TIEMPO("cambio_tiempo", Categoria.ESPECIAL, () -> Items.CLOCK, false, 0, 1.0f);

    public enum Categoria {
        VIAJE, EFECTO, OBRA, INVOCACION, ESPECIAL
    }

    public final String id;
    public final Categoria categoria;
    /**
     * Kept behind icono() so the item is only resolved when asked for.
     */
    private final Supplier<Item> icono;
    /** Pide confirmación antes de gastarse. */
    public final boolean confirmar;
    /** Número de esquinas que se marcan (0 si ninguna). */
    public final int esquinas;
    /** Peso relativo al tirar una Shiny al azar. */
    public final float peso;

    Shiny(String id, Categoria categoria, Supplier<Item> icono, boolean confirmar, int esquinas, float peso) {
        this.id = id;
        this.categoria = categoria;
        this.icono = icono;
        this.confirmar = confirmar;
        this.esquinas = esquinas;
        this.peso = peso;
    }

    public Item icono() {
        return icono.get();
    }

    /** Número del catálogo (1-based): el orden del enum es el orden de la lista. */
    public int numero() {
        // SALTO_LEJANO is 1 and CLONADOR, the 23rd constant, is 23. Inserting or moving a constant
        // renumbers every card after it.
        return ordinal() + 1;
    }

    /** Las de viaje que piden confirmación. */
    public boolean esViajeLejano() {
        // True for SALTO_LEJANO, PORTAL_BOLSILLO, VIAJE_END, EXPLORADOR, CON_UN_AMIGO and
        // ATAJO_DIAMANTES. A_CASA, DONDE_MORISTE, COHETE and BILLETE_VUELTA are travel cards
        // without confirmation.
        return categoria == Categoria.VIAJE && confirmar;
    }

    /**
     * A linear scan comparing ids exactly. An unknown or absent id gives null, which callers treat
     * as no Shiny type.
     */
    public static Shiny porId(String id) {
        for (Shiny tipo : values()) {
            if (tipo.id.equals(id)) return tipo;
        }
        return null;
    }
}
