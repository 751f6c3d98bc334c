package com.lanromex.boostercraft.platform.services;

/**
 * Each loader supplies its own implementation; shared code asks through this interface instead of
 * calling loader APIs.
 */
public interface IPlatformHelper {

    /**
     * Nombre del loader en el que corre el mod.
     */
    String getPlatformName();

    /**
     * ¿Está cargado otro mod?
     */
    boolean isModLoaded(String modId);

    /**
     * ¿Estamos en entorno de desarrollo?
     */
    boolean isDevelopmentEnvironment();

    /**
     * Nombre del entorno actual.
     */
    default String getEnvironmentName() {
        // Only two values are possible; anything that compares against this name must use exactly
        // "development" or "production".
        return isDevelopmentEnvironment() ? "development" : "production";
    }
}
