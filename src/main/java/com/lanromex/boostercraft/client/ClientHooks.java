package com.lanromex.boostercraft.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/** Puentes minimos de cliente para cosas de logica comun. */
public final class ClientHooks {

    private ClientHooks() {
    }

    /** Abre la carta en grande para inspeccionarla. */
    public static void verCarta(ItemStack carta) {
        // The client only; calling this from server-side code would fail because Minecraft isn't
        // present.
        Minecraft.getInstance().setScreen(new CartaScreen(carta));
    }
}
