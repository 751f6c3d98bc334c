/*
 * Answers the IPlatformHelper questions for NeoForge, reading loaded mods from ModList and the
 * build mode from FMLEnvironment.
 */
package com.lanromex.boostercraft.platform;

import com.lanromex.boostercraft.platform.services.IPlatformHelper;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;

/** La plataforma NeoForge. */
public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // Development mode is the inverse of the production flag.
        return !FMLEnvironment.production;
    }
}
