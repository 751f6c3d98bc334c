/*
 * Keeps per-player card state as one compound tag per player UUID, stored in the overworld's
 * saved-data storage under one file name. de(server) fetches the instance or creates it; cargar
 * rebuilds the map from the "jugadores" compound, and save writes it back. Callers edit the tag
 * returned by de(uuid) in place, then call setDirty so the change is written.
 */
package com.lanromex.boostercraft.shiny;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Estado de las cartas por jugador, persistido en el overworld.
 * Guarda, según la carta:
 *   - vuelta: dónde estaba el jugador antes de viajar;
 *   - alas / iman / hambre: hasta cuándo dura el efecto (tiempo del juego).
 */
public class ShinyDatos extends SavedData {

    public static final String VUELTA = "vuelta";
    public static final String ALAS = "alas";
    public static final String IMAN = "iman";
    public static final String HAMBRE = "hambre";
    public static final String SEGUNDA_VIDA = "segunda_vida";
    public static final String RESTAURAR = "restaurar";

    private static final String ARCHIVO = "boostercraft_shiny";

    private final Map<UUID, CompoundTag> jugadores = new HashMap<>();

    public static ShinyDatos de(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(ShinyDatos::new, ShinyDatos::cargar, DataFixTypes.SAVED_DATA_COMMAND_STORAGE),
                ARCHIVO);
    }

    private static ShinyDatos cargar(CompoundTag tag, HolderLookup.Provider registros) {
        ShinyDatos d = new ShinyDatos();
        CompoundTag js = tag.getCompound("jugadores");
        for (String k : js.getAllKeys()) {
            try {
                d.jugadores.put(UUID.fromString(k), js.getCompound(k));
            } catch (IllegalArgumentException ignorado) {
                // clave corrupta: la saltamos
            }
        }
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registros) {
        CompoundTag js = new CompoundTag();
        for (Map.Entry<UUID, CompoundTag> e : jugadores.entrySet()) {
            // Empty tags are left out, so a player whose effects have all been removed drops out
            // of the file at the next save.
            if (!e.getValue().isEmpty()) js.put(e.getKey().toString(), e.getValue());
        }
        tag.put("jugadores", js);
        return tag;
    }

    public CompoundTag de(UUID jugador) {
        // Creates and stores an empty tag on first access, so even a read through here adds an
        // entry; tiene() checks without adding one.
        return jugadores.computeIfAbsent(jugador, k -> new CompoundTag());
    }

    public boolean tiene(UUID jugador, String clave) {
        CompoundTag t = jugadores.get(jugador);
        return t != null && t.contains(clave);
    }

    public Map<UUID, CompoundTag> todos() {
        // Returns the live map, not a copy: edits through it change the saved state but still need
        // setDirty to be written.
        return jugadores;
    }
}
