package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.BoosterCraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_3929;

/**
 * Client-only entry point; screen and renderer bindings live here so a dedicated server never
 * loads client classes.
 */
public class BoosterCraftClientFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        class_3929.method_17542(BoosterCraft.MENU_SOBRE.get(),   SobreScreen::new);
        class_3929.method_17542(BoosterCraft.MENU_TIENDA.get(),  TiendaScreen::new);
        // Without this renderer registration, spawning a SCALPER on the client has no renderer.
        EntityRendererRegistry.register(BoosterCraft.SCALPER.get(), ScalperRenderer::new);
    }
}
