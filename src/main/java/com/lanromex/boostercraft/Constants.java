package com.lanromex.boostercraft;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Constantes compartidas por todo el mod. */
public final class Constants {

    public static final String MOD_ID = "boostercraft";
    public static final String MOD_NAME = "BoosterCraft";

    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    private Constants() {
    }

    /** Crea un identificador en el espacio de nombres del mod. */
    public static ResourceLocation id(String path) {
        // Paths must be valid resource paths (lowercase, no spaces), or this throws.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
