/*
 * Registers the mod's client-side hooks on the mod event bus, only on the client: two menu types
 * are bound to their screens and the scalper entity type gets its renderer. The event bus finds
 * the static handlers through the annotation and calls them during startup, so no instance is ever
 * created.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.BoosterCraft;
import com.lanromex.boostercraft.Constants;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Cableado de cliente en NeoForge: las pantallas de los menus y el renderizador del scalper.
 */
@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BoosterCraftClientNeoForge {

    private BoosterCraftClientNeoForge() {
    }

    @SubscribeEvent
    public static void pantallas(RegisterMenuScreensEvent e) {
        // Each factory builds the screen from the menu, the player's inventory and the title every
        // time that menu is opened.
        e.register(BoosterCraft.MENU_SOBRE.get(),
                (menu, inventario, titulo) -> new SobreScreen(menu, inventario, titulo));
        e.register(BoosterCraft.MENU_TIENDA.get(),
                (menu, inventario, titulo) -> new TiendaScreen(menu, inventario, titulo));
    }

    @SubscribeEvent
    public static void renderizadores(EntityRenderersEvent.RegisterRenderers e) {
        // The constructor reference receives the renderer context supplied by the event.
        e.registerEntityRenderer(BoosterCraft.SCALPER.get(), ScalperRenderer::new);
    }
}
