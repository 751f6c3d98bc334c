/*
 * Hooks client-only visuals onto the Forge mod event bus: at client setup it binds the two menu
 * types to their screens, and at renderer registration it gives the scalper entity its renderer.
 * Both handlers fetch the mod's entries through get(), so those entries must already be registered
 * when these events fire.
 */
package com.lanromex.boostercraft.client;

import com.lanromex.boostercraft.BoosterCraft;
import com.lanromex.boostercraft.Constants;
import com.lanromex.boostercraft.menu.SobreMenu;
import com.lanromex.boostercraft.tienda.TiendaMenu;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Cliente (menús, renderizadores) en Forge. */
@Mod.EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BoosterCraftClientForge {

    private BoosterCraftClientForge() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent e) {
        // Deferred to the main client thread because setup events can run in parallel with other
        // mods, and screen registration should not.
        e.enqueueWork(() -> {
            // The cast pins the lambda's generic types so each menu type is paired with its own
            // screen constructor.
            MenuScreens.register(BoosterCraft.MENU_SOBRE.get(),
                    (MenuScreens.ScreenConstructor<SobreMenu, SobreScreen>)
                            (m, inv, title) -> new SobreScreen(m, inv, title));
            MenuScreens.register(BoosterCraft.MENU_TIENDA.get(),
                    (MenuScreens.ScreenConstructor<TiendaMenu, TiendaScreen>)
                            (m, inv, title) -> new TiendaScreen(m, inv, title));
        });
    }

    @SubscribeEvent
    public static void renderizadores(EntityRenderersEvent.RegisterRenderers e) {
        // The constructor reference serves as the factory the game calls whenever it builds entity
        // renderers.
        e.registerEntityRenderer(BoosterCraft.SCALPER.get(), ScalperRenderer::new);
    }
}
