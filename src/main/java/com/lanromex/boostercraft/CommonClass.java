package com.lanromex.boostercraft;

import com.lanromex.boostercraft.carta.Edicion;
import com.lanromex.boostercraft.carta.Tabla;
import com.lanromex.boostercraft.platform.Services;

/** Código de arranque compartido por todas las plataformas. */
public final class CommonClass {

    private CommonClass() {
    }

    /**
     * Called once from the mod constructor.
     */
    public static void init() {
        Constants.LOG.info("BoosterCraft cargado en {} ({})",
                Services.PLATFORM.getPlatformName(),
                Services.PLATFORM.getEnvironmentName());

        // Prepara las tablas ahora en vez de en el primer uso
        Tabla.total(Edicion.OVERWORLD);
    }
}
