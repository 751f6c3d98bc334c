// Stand-in for NeoForge: facts about how the game was started.
package net.neoforged.fml.loading;

public final class FMLEnvironment {
    /** Falso al correr desde las clases compiladas (desarrollo); cierto desde un jar. Lo fija el cargador. */
    public static boolean production;

    private FMLEnvironment() {
    }
}
