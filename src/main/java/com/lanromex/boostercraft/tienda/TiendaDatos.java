package com.lanromex.boostercraft.tienda;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado global de las tiendas: cuántos sobres compró hoy cada jugador
 * (límite DIARIO: {@link #LIMITE_DIARIO} sobres por día de juego) y las CAJAS abiertas,
 * con su CONTADOR de sobres restantes.
 */
public class TiendaDatos extends SavedData {

    /** Sobres máximos por jugador cada día de juego. */
    public static final int LIMITE_DIARIO = 16;

    /** Sobres que trae cada caja. */
    public static final int SOBRES_POR_CAJA = 8;

    private static final String ARCHIVO = "boostercraft_tienda";

    /** Compras por jugador: {día de juego, sobres comprados ese día}. */
    private final Map<UUID, long[]> compras = new HashMap<>();
    /** Cajas por id: {sobresRestantes, legendariaYaSalio (0/1)}. */
    private final Map<String, int[]> cajas = new HashMap<>();

    public static TiendaDatos de(MinecraftServer server) {
        // One shared instance for the whole server, kept in the overworld's data storage, so every
        // dimension sees the same counts.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TiendaDatos::new, TiendaDatos::cargar,
                        DataFixTypes.SAVED_DATA_COMMAND_STORAGE), ARCHIVO);
    }

    /** Día de juego actual (24000 ticks por día). */
    public static long hoy(MinecraftServer server) {
        // Whole day number from the overworld clock, e.g. dayTime 50000 gives day 2; the limit
        // resets when this value changes.
        return server.overworld().getDayTime() / 24000L;
    }

    // ---- persistencia ----

    private static TiendaDatos cargar(CompoundTag tag, HolderLookup.Provider registros) {
        TiendaDatos d = new TiendaDatos();
        CompoundTag tagCompras = tag.getCompound("compras");
        for (String k : tagCompras.getAllKeys()) {
            try {
                CompoundTag c = tagCompras.getCompound(k);
                // Keys that are not UUIDs are skipped so one bad entry does not stop the rest
                // loading; the count comes back as a long to fit the {day, count} array.
                d.compras.put(UUID.fromString(k), new long[]{c.getLong("dia"), c.getInt("n")});
            } catch (IllegalArgumentException ignored) {
                // clave que no es un UUID válido: se descarta
            }
        }
        CompoundTag tagCajas = tag.getCompound("cajas");
        for (String k : tagCajas.getAllKeys()) {
            CompoundTag c = tagCajas.getCompound(k);
            d.cajas.put(k, new int[]{c.getInt("quedan"), c.getBoolean("cumplida") ? 1 : 0});
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registros) {
        CompoundTag tagCompras = new CompoundTag();
        for (Map.Entry<UUID, long[]> e : compras.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putLong("dia", e.getValue()[0]);
            // Narrowed to int on save, matching getInt on load.
            c.putInt("n", (int) e.getValue()[1]);
            tagCompras.put(e.getKey().toString(), c);
        }
        tag.put("compras", tagCompras);

        CompoundTag tagCajas = new CompoundTag();
        for (Map.Entry<String, int[]> e : cajas.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putInt("quedan", e.getValue()[0]);
            c.putBoolean("cumplida", e.getValue()[1] == 1);
            tagCajas.put(e.getKey(), c);
        }
        tag.put("cajas", tagCajas);
        return tag;
    }

    // ---- límite diario de compra (tienda del Coleccionista) ----

    /** Sobres que aún puede comprar hoy. */
    public int quedanHoy(UUID jugador, long hoy) {
        long[] c = compras.get(jugador);
        // A record from an earlier day counts as zero used, so the limit resets without anything
        // being deleted.
        int usados = (c != null && c[0] == hoy) ? (int) c[1] : 0;
        // Never negative, even if more than LIMITE_DIARIO packs were recorded today.
        return Math.max(0, LIMITE_DIARIO - usados);
    }

    /** Registra una compra de {@code sobres} sobres en el día {@code hoy}. */
    public void sumarCompra(UUID jugador, long hoy, int sobres) {
        long[] c = compras.get(jugador);
        // A missing or stale record is replaced by a fresh {today, 0} before the packs are added.
        if (c == null || c[0] != hoy) {
            c = new long[]{hoy, 0};
            compras.put(jugador, c);
        }
        c[1] += sobres;
        setDirty();
    }

    /** Reinicia el contador del jugador. */
    public void reiniciar(UUID jugador) {
        compras.remove(jugador);
        setDirty();
    }

    // ---- cajas ----

    /** Registra una caja nueva con todos sus sobres. */
    public void nuevaCaja(String id) {
        cajas.put(id, new int[]{SOBRES_POR_CAJA, 0});
        setDirty();
    }

    /** Se ha abierto un sobre de la caja. Devuelve {@code true} si era el último y aún no
     *  ha salido ninguna legendaria. */
    public boolean abrirSobreDeCaja(String id) {
        int[] c = cajas.get(id);
        if (c == null) return false;
        // Can drop below zero if more packs are opened than were registered; the <= 0 checks still
        // treat the box as empty.
        c[0]--;
        setDirty();
        // True only when this pack empties the box and no legendary has come out of it yet; the
        // box itself is kept until despuesDeAbrir.
        return c[0] <= 0 && c[1] == 0;
    }

    /** Tras abrir: anota si salió legendaria y borra la caja cuando no quedan sobres. */
    public void despuesDeAbrir(String id, boolean salioLegendaria) {
        int[] c = cajas.get(id);
        if (c == null) return;
        if (salioLegendaria) c[1] = 1;
        // Removes the box once empty, so later calls for this id return false or do nothing.
        if (c[0] <= 0) cajas.remove(id);
        setDirty();
    }
}
