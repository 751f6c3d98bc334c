// Stand-in for NeoForge: the mods the loader found.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCIA = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    private ModList() {
    }

    public static ModList get() { return INSTANCIA; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }

    /** Lo llama el cargador al encontrar un mod. */
    public void anadir(String modId) { ids.add(modId); }
}
