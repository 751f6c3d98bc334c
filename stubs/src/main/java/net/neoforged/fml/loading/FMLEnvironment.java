// Stand-in for NeoForge: facts about how the game was started.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Falso al correr desde las clases compiladas (desarrollo); cierto desde un jar. Lo fija el cargador. */
    public static boolean production;
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
