package com.lanromex.boostercraft.client;

/**
 * Curvas de animación de las pantallas: reciben el avance (0 a 1) y devuelven la posición. Todas
 * recortan la entrada a [0, 1], así que un reloj que sigue corriendo se queda en el final.
 */
final class Anim {

    /** Cuánto se pasa de largo outBack (y cuánto retrocede inBack). */
    private static final float REBOTE = 1.70158f;

    private Anim() {
    }

    /** Recorta a [0, 1]. */
    static float c01(float t) {
        return t < 0 ? 0 : Math.min(t, 1);
    }

    /** Sale rápido, se pasa un poco de 1 y vuelve. */
    static float outBack(float t) {
        float u = c01(t) - 1;
        // The ends are exact. At t=0, u=-1, so 1 - 2.70158 + 1.70158 = 0. At t=1, u=0, so the
        // result is 1.
        return 1 + (REBOTE + 1) * u * u * u + REBOTE * u * u;
    }

    /** Sale rápido y frena al llegar. */
    static float outCubic(float t) {
        float u = 1 - c01(t);
        // Worked value: t=0.5 gives u=0.5, so 1 - 0.125 = 0.875, already most of the way there.
        return 1 - u * u * u;
    }

    /** Coge impulso hacia atrás (baja de 0) y acelera hasta 1. */
    static float inBack(float t) {
        float u = c01(t);
        // At t=1 this gives 2.70158 - 1.70158 = 1, so it lands exactly on the end.
        return (REBOTE + 1) * u * u * u - REBOTE * u * u;
    }

    /** Empieza despacio y acelera. */
    static float inCubic(float t) {
        float u = c01(t);
        return u * u * u;
    }

    /** Campana: 0 al principio y al final, 1 en la mitad. */
    static float campana(float t) {
        return (float) Math.sin(Math.PI * c01(t));
    }
}
