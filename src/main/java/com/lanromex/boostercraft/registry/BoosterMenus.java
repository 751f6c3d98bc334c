package com.lanromex.boostercraft.registry;

import com.lanromex.boostercraft.menu.SobreMenu;

import java.util.function.Supplier;

import net.minecraft.world.inventory.MenuType;

/**
 * Menús del juego. Cada plataforma registra el suyo con estos ids.
 */
public final class BoosterMenus {

    /**
     * Registry path for the pack menu, used by each platform when it registers.
     */
    public static final String SOBRE_ID = "sobre";

    /**
     * Stays null until a platform assigns it during registration; reading it earlier throws.
     */
    public static Supplier<MenuType<SobreMenu>> SOBRE;

    private BoosterMenus() {
    }
}
