/*
 * Client-side Fabric startup that links the mod's two menu types to their screen classes and the
 * scalper entity type to its renderer.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.BoosterCraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.gui.screens.MenuScreens;

public class BoosterCraftClientFabric implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Menus of this type opened on the client are shown with the paired screen constructor.
        MenuScreens.register(BoosterCraft.MENU_SOBRE.get(),   SobreScreen::new);
        MenuScreens.register(BoosterCraft.MENU_TIENDA.get(),  TiendaScreen::new);
        EntityRendererRegistry.register(BoosterCraft.SCALPER.get(), ScalperRenderer::new);
    }
}
