// Stand-in for Minecraft: misc helpers; the clock follows the host's ticks (50 ms each) so runs are repeatable.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    /**
     * Minecraft's getMillis reads System.nanoTime instead.
     */
    private static long milis;

    private Util() {
    }

    /** Milisegundos del reloj del anfitrión: avanza 50 ms por tick. */
    public static long getMillis() { return milis; }

    /** Lo llama el anfitrión en cada tick. */
    public static void avanzarReloj(long ms) { milis += ms; }

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
