package com.lanromex.boostercraft.platform;

import com.lanromex.boostercraft.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/**
 * Da a la lógica común la implementación de la plataforma en la que corre el mod. Cada loader
 * declara la suya en META-INF/services.
 */
public final class Services {

    /**
     * This is resolved when the class initialises. With no declared implementation, the
     * IllegalStateException surfaces at that point.
     */
    public static final IPlatformHelper PLATFORM = cargar(IPlatformHelper.class);

    private Services() {
    }

    /** La primera implementación declarada del servicio; sin ninguna, el mod no puede arrancar. */
    public static <T> T cargar(Class<T> servicio) {
        // Uses this class's loader so the services file shipped with the mod is found.
        return ServiceLoader.load(servicio, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No hay implementación de " + servicio.getName()));
    }
}
