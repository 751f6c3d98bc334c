// Stand-in for Minecraft: the saved data of a dimension, read from and written to <world>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Path carpeta;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Path carpeta, HolderLookup.Provider registries) {
        this.carpeta = carpeta;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData d = cache.get(name);
        if (d == null) {
            Path f = carpeta == null ? null : carpeta.resolve(name + ".dat");
            try {
                // This ignores factory.type(), so no data fixers run, and a read error throws.
                // Minecraft upgrades the tag, and on a failed read it logs the error and uses the
                // constructor.
                d = f != null && Files.exists(f)
                        ? factory.deserializer().apply(NbtIo.readCompressed(f).getCompound("data"), registries)
                        : factory.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException("No se pudo leer " + f, e);
            }
            cache.put(name, d);
        }
        return (T) d;
    }

    /** Escribe los datos cambiados. */
    public void save() {
        if (carpeta == null) return;
        cache.forEach((name, d) -> {
            if (!d.isDirty()) return;
            CompoundTag raiz = new CompoundTag();
            raiz.put("data", d.save(new CompoundTag(), registries));
            try {
                Files.createDirectories(carpeta);
                NbtIo.writeCompressed(raiz, carpeta.resolve(name + ".dat"));
            } catch (IOException e) {
                // Minecraft logs write failures instead of throwing.
                throw new UncheckedIOException(e);
            }
            d.setDirty(false);
        });
    }
}
